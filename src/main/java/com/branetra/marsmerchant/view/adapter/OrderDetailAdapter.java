/*
 * Shows an order's goods, one item_order_goods row each. The row shows the name, the chosen
 * options line only when the product has options, "×"+quantity and "￥"+price. Row views are reused
 * and filled again on each bind.
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.GoodsBean;

import java.util.List;

/**
 * The goods of one order: name, options, quantity and price per row (layout item_order_goods).
 */
public class OrderDetailAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsBean.ProductBean> list;

    public OrderDetailAdapter(Context context, List<GoodsBean.ProductBean> list) {
        this.context = context;
        this.list = list;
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
            // Inflated against the parent without attaching, so the layout's own size settings
            // apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_goods, parent, false);
        }
        GoodsBean.ProductBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.iog_name)).setText(bean.getName());
        TextView property = (TextView) convertView.findViewById(R.id.iog_property);
        // Both lines run on every bind. Visibility is set in both directions because a reused row
        // may have hidden the line for an earlier product.
        property.setText(bean.getProperty());
        // Null or empty options hide the line completely, so the row takes no space for it.
        property.setVisibility(TextUtils.isEmpty(bean.getProperty()) ? View.GONE : View.VISIBLE);
        ((TextView) convertView.findViewById(R.id.iog_quantity)).setText("×" + bean.getQuantity());
        ((TextView) convertView.findViewById(R.id.iog_price)).setText("￥" + bean.getPrice());
        // For example, quantity 2 and price "8.00" show "×2" and "￥8.00".
        return convertView;
    }
}
