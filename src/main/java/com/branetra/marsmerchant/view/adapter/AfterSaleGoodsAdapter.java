/*
 * Binds after-sale goods to list rows, reusing recycled row views. Each row is filled again from
 * the bean at its position. getCount reads the list's size, so the list must not be null.
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.AfterSalesOrderBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The goods of an after-sale request: picture, name, quantity and price (layout
 * item_after_sale_goods).
 */
public class AfterSaleGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<AfterSalesOrderBean.ProductBean> list;

    public AfterSaleGoodsAdapter(Context context, List<AfterSalesOrderBean.ProductBean> list) {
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
        // A view is inflated only when none is recycled, so every field below must be set on each
        // call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_after_sale_goods, parent, false);
        }
        AfterSalesOrderBean.ProductBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.iasg_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.iasg_quantity)).setText("×" + bean.getQuantity());
        ((TextView) convertView.findViewById(R.id.iasg_price)).setText("￥" + bean.getPrice());
        if (!TextUtils.isEmpty(bean.getIcon())) {
            Picasso.with(context).load(bean.getIcon()).placeholder(R.mipmap.pic4).into((ImageView) convertView.findViewById(R.id.iasg_image));
        } else {
            // With no icon, any load still pending on a recycled image is cancelled first, so it
            // cannot replace the placeholder later.
            ImageView image = (ImageView) convertView.findViewById(R.id.iasg_image);
            Picasso.with(context).cancelRequest(image);
            image.setImageResource(R.mipmap.pic4);
        }
        return convertView;
    }
}
