/*
 * Holds the materials shown in the grid in a list the adapter owns, which starts empty. clear and
 * addAll change that list and redraw at once, so a page of results can be appended or a new query
 * can start from nothing. Each row shows the small icon, the name, "￥"+price and "已售 "+sales,
 * where 已售 means "sold".
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.MaterialBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The materials shop's grid (MaterialListAty): picture, name, price and sales of each material.
 */
public class MaterialListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Final and created here, so only the adapter's own methods and the caller of getAllData ever
     * change it.
     */
    private final List<MaterialBean.ListBean> list = new ArrayList<>();

    public MaterialListAdapter(Context context) {
        this.context = context;
    }

    public List<MaterialBean.ListBean> getAllData() {
        // Returns the live list itself. Changes made through it do not trigger a redraw on their
        // own.
        return list;
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<MaterialBean.ListBean> data) {
        // A null page adds nothing but still redraws.
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_material_list, parent, false);
        }
        MaterialBean.ListBean data = list.get(position);
        // When the material has no icon object, null is passed to Glide.
        Glide.with(context).load(data.getIcon() != null ? data.getIcon().getXs() : null).into((ImageView) convertView.findViewById(R.id.item_material_iv_icon));
        ((TextView) convertView.findViewById(R.id.item_material_tv_name)).setText(data.getName());
        ((TextView) convertView.findViewById(R.id.item_material_tv_price)).setText("￥" + data.getPrice());
        ((TextView) convertView.findViewById(R.id.item_material_tv_sales)).setText("已售 " + data.getSales());
        // For example, price "12.5" and sales 30 show "￥12.5" and "已售 30".
        return convertView;
    }
}
