/*
 * Binds after-sales order items to list rows. Each row shows the goods name, quantity, order code,
 * refund amount, status name and a Picasso-loaded icon. The status code decides whether the row's
 * button area is shown. Taps on the agree and reject views are passed to the SalesOrderListener
 * from the constructor, together with the row position. setViewHolder does the view lookups once
 * per inflated row, and later binds reuse the holder kept in the row's tag.
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.SalesOrderBean;
import com.branetra.marsmerchant.listener.SalesOrderListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * After-sales order list adapter.
 */

public class SalesOrderAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor swaps this empty list for the caller's list, which getCount and getView then
     * read.
     */
    private List<SalesOrderBean> list = new ArrayList<>();
    /**
     * Set only in the constructor; it must not be null by the time a row's agree or reject view is
     * tapped.
     */
    private SalesOrderListener salesOrderListener;


    public SalesOrderAdapter(Context context, List<SalesOrderBean> list, SalesOrderListener salesOrderListener) {
        this.context = context;
        this.list = list;
        this.salesOrderListener = salesOrderListener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sales_order, null);
            viewHolder = new ViewHolder();
            setViewHolder(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.iso_goods_name.setText(list.get(position).getTitle());
        // The quantity follows a multiplication sign; for example, a quantity of 2 shows "×2".
        viewHolder.iso_goods_quantity.setText("×" + list.get(position).getQuantity());
        viewHolder.iso_order_num.setText(list.get(position).getCode());
        // The refund amount follows a yuan sign, so "30" displays "￥30".
        viewHolder.iso_refund_amount.setText("￥" + list.get(position).getRefund_amount());
        // Picasso loads the icon into this ImageView, dropping any earlier request for the same
        // view when the row is recycled.
        Picasso.with(context).load(list.get(position).getIcon()).into(viewHolder.iso_goods_image);
        String state = list.get(position).getStatus();
        // A switch on a String calls hashCode on it, so a null status throws. "3" shows the button
        // area and hides iso_view, while "2" and "4" do the opposite.
        switch (state) {
            case "3":
                viewHolder.iso_btn_rl.setVisibility(View.VISIBLE);
                viewHolder.iso_view.setVisibility(View.GONE);
                break;
            case "2":
            case "4":
                viewHolder.iso_btn_rl.setVisibility(View.GONE);
                viewHolder.iso_view.setVisibility(View.VISIBLE);
                break;
            // Any other status hides the buttons and leaves the other view as it was on the recycled row.
            default:
                viewHolder.iso_btn_rl.setVisibility(View.GONE);
                break;
        }
        viewHolder.iso_order_state.setText(list.get(position).getStatus_name());
        // Both listeners are set again on every bind so a recycled row reports its current
        // position.
        viewHolder.iso_agree_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                salesOrderListener.onClickAgreeRefund(position);
            }
        });
        viewHolder.iso_reject_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                salesOrderListener.onClickRejectRefund(position);
            }
        });
        return convertView;
    }

    /**
     * Called once per inflated row; iso_view is kept as a plain View because only its visibility
     * is changed.
     */
    private void setViewHolder(ViewHolder viewHolder, View convertView) {
        viewHolder.iso_goods_image = (ImageView) convertView.findViewById(R.id.iso_goods_image);
        viewHolder.iso_order_num = (TextView) convertView.findViewById(R.id.iso_order_num);
        viewHolder.iso_order_state = (TextView) convertView.findViewById(R.id.iso_order_state);
        viewHolder.iso_goods_name = (TextView) convertView.findViewById(R.id.iso_goods_name);
        viewHolder.iso_refund_amount = (TextView) convertView.findViewById(R.id.iso_refund_amount);
        viewHolder.iso_goods_quantity = (TextView) convertView.findViewById(R.id.iso_goods_quantity);
        viewHolder.iso_reject_refund = (TextView) convertView.findViewById(R.id.iso_reject_refund);
        viewHolder.iso_agree_refund = (TextView) convertView.findViewById(R.id.iso_agree_refund);
        viewHolder.iso_btn_rl = (RelativeLayout) convertView.findViewById(R.id.iso_btn_rl);
        viewHolder.iso_view = convertView.findViewById(R.id.iso_view);
    }

    private class ViewHolder {
        ImageView iso_goods_image;
        TextView iso_order_num, iso_order_state, iso_goods_name, iso_refund_amount, iso_goods_quantity, iso_reject_refund, iso_agree_refund;
        RelativeLayout iso_btn_rl;
        View iso_view;
    }

}
