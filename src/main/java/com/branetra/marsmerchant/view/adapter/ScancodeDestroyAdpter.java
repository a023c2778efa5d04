/*
 * Lists code records, each row showing an order code after a label, a confirm time, and an amount
 * after a plus sign. getView inflates a row only when no recycled one is given, binds its holder
 * through ButterKnife and keeps it in the tag. refresh swaps in a new list and notifies the
 * ListView to ask for counts and rows again.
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
import com.branetra.marsmerchant.bean.CodeListBean;

import java.util.List;

public class ScancodeDestroyAdpter extends BaseAdapter {
    /**
     * The caller's list, read by every getCount and getView; refresh replaces it.
     */
    private List<CodeListBean.ListBean> labelCenter;
    private LayoutInflater inflater;
    private int width;

    public ScancodeDestroyAdpter(Context context, List<CodeListBean.ListBean> labelCenter) {
        inflater = LayoutInflater.from(context);
        this.labelCenter = labelCenter;
    }

    /**
     * Swaps the list before notifying, so the ListView's follow-up calls read the new data.
     */
    public void refresh(List<CodeListBean.ListBean> labelCenter) {
        this.labelCenter = labelCenter;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return labelCenter.size();
    }

    @Override
    public Object getItem(int position) {
        return labelCenter.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        ViewHolder holder;

        if (itemView == null) {
            // Inflated without a parent, so the item layout's root layout parameters are not
            // applied.
            itemView = inflater.inflate(R.layout.item_scancode_history, null);
            holder = new ViewHolder(itemView);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        CodeListBean.ListBean labelCenterBean = labelCenter.get(position);
        // The amount follows a plus sign; for example, a reality amount of "8.00" shows "+8.00".
        holder.tvSaleAmount.setText("+" + labelCenterBean.getReality_amount());
        holder.tvShippingTime.setText(labelCenterBean.getConfirmtime());
        // The order code is placed after the order-number label.
        holder.tvTvOrderSn.setText("订单号 ：" + labelCenterBean.getCode());

        return itemView;
    }

    /**
     * Holder filled by ButterKnife.bind from the three ids in the constructor.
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
