/*
 * Renders category rows for a draggable list built on AD_DragBase. Each row shows the category
 * name and its goods count. Its add, edit and delete buttons report the row position to the
 * ClassesListener set through setClassesListener.
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.GategoryListBean;
import com.branetra.marsmerchant.customview.draglist.AD_DragBase;
import com.branetra.marsmerchant.listener.ClassesListener;

public class DragAdapter extends AD_DragBase<GategoryListBean.ListBean> {

    LayoutInflater inflater;
    private ClassesListener classesListener;

    public DragAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View initItemView(final int position, View convertView, ViewGroup parent) {

        // Inflates a fresh item_classified_management row and holder on each call, so convertView
        // is never reused.
        View view = inflater.inflate(R.layout.item_classified_management, null);
        ViewHolder viewHolder = new ViewHolder();
        setViewHolder(viewHolder, view);

        viewHolder.title.setText(ts.get(position).getCat_name());
        // The count is read from the entry's getNumber and placed after the 商品数量 prefix.
        viewHolder.tv_number.setText("商品数量 "+ts.get(position).getNumber());

        // All three handlers capture this call's position. setClassesListener must have run first,
        // or a click throws a NullPointerException.
        viewHolder.tvAddShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classesListener.onClickAdd(position);
            }
        });
        viewHolder.tvEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classesListener.onClickEdit(position);
            }
        });

        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classesListener.onClickDelete(position);
            }
        });

        return view;
    }

    private void setViewHolder(ViewHolder viewHolder, View convertView) {
        viewHolder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
        viewHolder.title = (TextView) convertView.findViewById(R.id.title);
        viewHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
        viewHolder.tvAddShop = (TextView) convertView.findViewById(R.id.tv_add_shop);
        viewHolder.tvEditor = (TextView) convertView.findViewById(R.id.tv_editor);
        viewHolder.view = convertView.findViewById(R.id.view);
    }

    private class ViewHolder {
        TextView tv_delete;
        TextView title;
        TextView tv_number;
        TextView tvAddShop;
        TextView tvEditor;
        View view;
    }

    /**
     * Must be called before any row button can be clicked.
     */
    public void setClassesListener(ClassesListener classesListener) {
        this.classesListener = classesListener;
    }
}
