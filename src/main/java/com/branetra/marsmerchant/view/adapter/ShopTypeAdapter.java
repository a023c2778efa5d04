/*
 * Lists shop type names in item_shop_type rows and marks at most one as chosen. The mark goes to
 * the position last given to setCheck, or to none.
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.ShopTypeBean;

import java.util.List;

/**
 * The shop types of the certification's first step; the one given to setCheck shows as chosen.
 */
public class ShopTypeAdapter extends BaseAdapter {
    private final Context context;
    private final List<ShopTypeBean> list;
    /**
     * -1 means nothing chosen, since positions start at 0.
     */
    private int check = -1;

    public ShopTypeAdapter(Context context, List<ShopTypeBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only stores the position. Rows already on screen change at their next getView, for example
     * after notifyDataSetChanged.
     */
    public void setCheck(int position) {
        check = position;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_type, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_shop_type);
        name.setText(list.get(position).getName());
        // Set on every bind, true or false, so a reused row drops an earlier mark. The selected
        // state is what the row's views read to draw the chosen look.
        name.setSelected(position == check);
        return convertView;
    }
}
