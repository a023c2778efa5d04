/*
 * Binds fund records to list rows, reusing recycled views. Each row shows title, time and the
 * amount as sent. The amount's colour comes from its sign, and getCount needs a non-null list.
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.AmountBean;

import java.util.List;

/**
 * Fund records (balance screen and fund details): what, when, and the signed amount, money in
 * green and money out in black.
 */
public class AmountAdapter extends BaseAdapter {
    private final Context context;
    private final List<AmountBean.ListBean> list;

    public AmountAdapter(Context context, List<AmountBean.ListBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_amount, parent, false);
        }
        AmountBean.ListBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getAddtime());
        TextView amount = (TextView) convertView.findViewById(R.id.tv_amount);
        amount.setText(bean.getAmount());
        // Money out is an amount text starting with "-"; a null amount counts as money in. So
        // "-20.00" gets finance_text, while "20.00" gets finance_green.
        boolean out = bean.getAmount() != null && bean.getAmount().startsWith("-");
        // The colour is set on every bind because a recycled row keeps its previous colour.
        amount.setTextColor(context.getResources().getColor(out ? R.color.finance_text : R.color.finance_green));
        return convertView;
    }
}
