/*
 * Lists statistics entries, one row per StatisticsListBean.ListBean, showing the order code, its
 * add time and the real amount. Rows are recycled through the ViewHolder stored as the view's tag,
 * and refresh replaces the list and redraws.
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.StatisticsListBean;

import java.util.List;

public class StatisticsAdpter extends BaseAdapter {

    private List<StatisticsListBean.ListBean> labelCenter;
    private LayoutInflater inflater;
    private int width;

    public StatisticsAdpter(Context context, List<StatisticsListBean.ListBean> data) {
        inflater = LayoutInflater.from(context);
        this.labelCenter = data;
    }

    /**
     * Keeps the given list itself rather than a copy; a null list makes getCount throw on the next
     * redraw.
     */
    public void refresh(List<StatisticsListBean.ListBean> list){
        this.labelCenter = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return labelCenter.size();
    }

    @Override
    public Object getItem(int arg0) {
        return labelCenter.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_scancode_history, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        StatisticsListBean.ListBean codeListBean = labelCenter.get(position);
        // The amount is prefixed with "+" and the code with a fixed label; for example, an amount
        // of 12.50 shows as "+12.50".
        holder.tvSaleAmount.setText("+"+codeListBean.getReality_amount());
        holder.tvShippingTime.setText(codeListBean.getAddtime());
        holder.tvTvOrderSn.setText("订单号 ："+codeListBean.getCode());

        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; its fields are filled by the matching
     * ViewBinding class.
     */
    static class ViewHolder {
        @BindView(R.id.tv_tv_order_sn)
        TextView tvTvOrderSn;
        @BindView(R.id.tv_shipping_time)
        TextView tvShippingTime;
        @BindView(R.id.tv_sale_amount)
        TextView tvSaleAmount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
