/*
 * Renders advert application records as rows of an Android list, reusing inflated rows through a
 * view holder kept in each row's tag. For each row, getView uses the record's status string to
 * pick the status colours, the action button's label and visibility, whether the date shows, and
 * whether the row's SwipeWraper can be swiped. It then attaches click handlers that report the row
 * position to an AdvertListener. That listener is supplied separately through setAdvertListener
 * and is called directly by the delete and cancel handlers, so it has to be set before those rows
 * can be clicked.
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.AdvertBean;
import com.branetra.marsmerchant.customview.SwipeWraper;
import com.branetra.marsmerchant.listener.AdvertListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告记录
 */

public class AdvertAdapter extends BaseAdapter {

    private Context context;
    private AdvertListener advertListener;
    /**
     * The constructor replaces this empty list with the caller's list, which is kept by reference,
     * so the caller's later edits show once the list view redraws.
     */
    private List<AdvertBean.ListBean> list = new ArrayList<>();

    public AdvertAdapter(Context context, List<AdvertBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so a row's id changes when records are inserted or removed ahead of
        // it.
        return i;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflate only when the list view offers no recycled row; otherwise the holder saved in
        // the tag supplies the child views without searching for them again.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_advert, null);
            viewHolder = new ViewHolder();
            setViewHolder(viewHolder, view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.ia_apply_state.setText(list.get(position).getStatus_desc());
        viewHolder.ia_apply_title.setText(list.get(position).getAd_position());
        final String state = list.get(position).getStatus();
        // Reset the reason panel and date on every bind, because a recycled row may still show
        // them from its previous record; only the "2", "3" and "5" cases fill the date back in.
        viewHolder.rejust_reason_ll.setVisibility(View.GONE);
        viewHolder.ia_apply_date.setText("");
        // A status not matched by any case keeps the colours, button and swipe setting the
        // recycled row already had.
        switch (state) {
            // State "1" shows the cancel-application button in yellow and turns swiping off.
            case "1":
                viewHolder.ia_apply_state.setTextColor(context.getResources().getColor(R.color.order_yellows));
                viewHolder.ia_apply_state.setBackgroundResource(R.drawable.advert_button_shape_yellows);
                viewHolder.ia_apply_btn.setVisibility(View.VISIBLE);
                viewHolder.ia_apply_btn.setBackgroundResource(R.drawable.advert_shape);
                viewHolder.ia_apply_btn.setText("取消申请");
                viewHolder.swipelayout.setSwipeEnabled(false);
                break;
            // State "4" shows the button that reveals the rejection reason and lets the row be
            // swiped.
            case "4":
                viewHolder.ia_apply_state.setTextColor(context.getResources().getColor(R.color.theme_color));
                viewHolder.ia_apply_state.setBackgroundResource(R.drawable.advert_button_shape);
                viewHolder.ia_apply_btn.setVisibility(View.VISIBLE);
                viewHolder.ia_apply_btn.setBackgroundResource(R.drawable.advert_shape_yellows);
                viewHolder.ia_apply_btn.setText("查看原因");
                viewHolder.swipelayout.setSwipeEnabled(true);
                break;
            case "2":
                viewHolder.ia_apply_state.setTextColor(context.getResources().getColor(R.color.order_yellows));
                viewHolder.ia_apply_state.setBackgroundResource(R.drawable.advert_button_shape_yellows);
                viewHolder.ia_apply_btn.setVisibility(View.GONE);
                viewHolder.ia_apply_date.setText(list.get(position).getTime());
                viewHolder.swipelayout.setSwipeEnabled(false);
                break;
            case "5":
            // "5" and "3" share one grey style, and the fixed label here overrides the status_desc
            // text set above.
            case "3":
                viewHolder.ia_apply_state.setText("已结束");
                viewHolder.ia_apply_state.setTextColor(context.getResources().getColor(R.color.advert_color_grey));
                viewHolder.ia_apply_state.setBackgroundResource(R.drawable.advert_shape_grey);
                viewHolder.ia_apply_btn.setVisibility(View.GONE);
                viewHolder.ia_apply_date.setText(list.get(position).getTime());
                viewHolder.swipelayout.setSwipeEnabled(true);
                break;
        }
        // The day count is wrapped in a fixed prefix and suffix, e.g. a day value of 7 gives
        // "申请周期：7天".
        viewHolder.ia_apply_time.setText("申请周期：" + list.get(position).getDay() + "天");

        // A new listener is made on each bind so it captures this call's position, and a recycled
        // row reports the record it now shows.
        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击删除
                advertListener.onClickDelete(position);
            }
        });
        // viewHolder is assigned in two branches, so the anonymous class needs this final copy to
        // reach it.
        final ViewHolder holder = viewHolder;
        // The state is captured at bind time: "4" opens the reason panel inside this row, "1"
        // passes the position to the listener, and any other state does nothing.
        viewHolder.ia_apply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state.equals("4")) {
                    // The panel stays open until the row is bound again, and that bind hides it.
                    holder.rejust_reason_ll.setVisibility(View.VISIBLE);
                    holder.rejust_reason.setText("拒绝原因：" + list.get(position).getNote());
                } else if (state.equals("1")) {
                    advertListener.onCancelApply(position);
                }
            }
        });

        return view;
    }

    private class ViewHolder {
        TextView ia_apply_state;
        TextView ia_apply_title;
        TextView ia_apply_time;
        TextView ia_apply_btn;
        TextView ia_apply_date;
        TextView rejust_reason;
        TextView tv_delete;
        LinearLayout rejust_reason_ll;
        SwipeWraper swipelayout;
    }

    /**
     * Looks up every child view once per inflated row, so later binds only read the holder.
     */
    private void setViewHolder(ViewHolder viewHolder, View view) {
        viewHolder.tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        viewHolder.ia_apply_state = (TextView) view.findViewById(R.id.ia_apply_state);
        viewHolder.ia_apply_title = (TextView) view.findViewById(R.id.ia_apply_title);
        viewHolder.ia_apply_time = (TextView) view.findViewById(R.id.ia_apply_time);
        viewHolder.ia_apply_btn = (TextView) view.findViewById(R.id.ia_apply_btn);
        viewHolder.ia_apply_date = (TextView) view.findViewById(R.id.ia_apply_date);
        viewHolder.rejust_reason_ll = (LinearLayout) view.findViewById(R.id.rejust_reason_ll);
        viewHolder.rejust_reason = (TextView) view.findViewById(R.id.rejust_reason);
        viewHolder.swipelayout = (SwipeWraper) view.findViewById(R.id.swipelayout);
    }

    public void setAdvertListener(AdvertListener advertListener) {
        this.advertListener = advertListener;
    }
}
