/*
 * Supplies ListView rows for a list of message items, using one of two layouts chosen by the type
 * string given at construction. getView sends type "3" to setOrderData and type "1" to setSysData.
 * Each of those inflates a row only when no recycled one is passed in, keeps its holder in the
 * row's tag, and refills every field from the item at the position. A tap on a row's delete view
 * goes to the MessageListener with that position. setIfRead names one position whose tvPoint stays
 * hidden whatever the item's viewed flag says.
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.NewsListBean;
import com.branetra.marsmerchant.customview.SwipeWraper;
import com.branetra.marsmerchant.listener.MessageListener;

import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's list, so rows read the caller's
     * list itself.
     */
    private List<NewsListBean.ListBean> listBeen = new ArrayList<>();
    private Context context;
    private String type;
    private MessageListener messageListener;
    /**
     * -1 matches no row, since positions start at 0, so no tvPoint is forced hidden until
     * setIfRead is called.
     */
    private int pos = -1;

    public MsgAdapter(Context context, List<NewsListBean.ListBean> listBeen, String type) {
        this.context = context;
        this.listBeen = listBeen;
        this.type = type;
    }

    @Override
    public int getCount() {
        return listBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return listBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // type is compared with equals, so it must not be null; it picks the layout for every row
        // of this adapter.
        if (type.equals("3")) {
            view = setOrderData(convertView, position);
        } else if (type.equals("1")) {
            view = setSysData(convertView, position);
        }
        return view;
    }

    private View setSysData(View convertView, final int position) {
        ViewHolder1 viewHolder1;
        // A new row gets its holder once and keeps it in the tag; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sys_msg_list_new, null);
            viewHolder1 = new ViewHolder1(convertView);
            convertView.setTag(viewHolder1);
        } else {
            viewHolder1 = (ViewHolder1) convertView.getTag();
        }
        // Set again on every bind, so a recycled row reports its current position rather than the
        // one it was first built for. setMessageListener must have been called before any tap.
        viewHolder1.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageListener.onClickDelete(position);
            }
        });

        // viewed "1" shows tvPoint and any other value hides it; both branches set it, because a
        // recycled row may carry the other state.
        if (listBeen.get(position).getViewed().equals("1")) {
            viewHolder1.tvPoint.setVisibility(View.VISIBLE);
        } else viewHolder1.tvPoint.setVisibility(View.GONE);
        // Applied after the flag so it wins. For example, with viewed "1" at position 2 and
        // setIfRead(2), tvPoint ends up GONE.
        if (position == pos) {
            viewHolder1.tvPoint.setVisibility(View.GONE);
        }

        viewHolder1.tvTitle.setText(listBeen.get(position).getTitle());
        viewHolder1.ismlnContent.setText(listBeen.get(position).getContent());
        viewHolder1.ismlnTime.setText(listBeen.get(position).getTime());
        return convertView;
    }

    private View setOrderData(View convertView, final int position) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_msg_list_new, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageListener.onClickDelete(position);
            }
        });
        // This layout's title view shows the item's status.
        viewHolder.tvTitle.setText(listBeen.get(position).getStatus());
        viewHolder.imlnOrderCode.setText(listBeen.get(position).getCode());
        // The amount is shown after a yuan sign; for example, an amount of "12.50" displays
        // "￥12.50".
        viewHolder.imlnOrderMoney.setText("￥" + listBeen.get(position).getAmount());
        viewHolder.imlnOrderTime.setText(listBeen.get(position).getAddtime());
        String tips = listBeen.get(position).getTips();
        // isEmpty is true for both null and "", and then the alert text and its companion view are
        // hidden together. Otherwise both are shown, which undoes a hide left on a recycled row.
        if (TextUtils.isEmpty(tips)) {
            viewHolder.imlnOrderAlert.setVisibility(View.GONE);
            viewHolder.imlnOrderView.setVisibility(View.GONE);
        } else {
            viewHolder.imlnOrderAlert.setVisibility(View.VISIBLE);
            viewHolder.imlnOrderView.setVisibility(View.VISIBLE);
            viewHolder.imlnOrderAlert.setText(tips);
        }
        if (listBeen.get(position).getViewed().equals("1")) {
            viewHolder.tvPoint.setVisibility(View.VISIBLE);
        } else viewHolder.tvPoint.setVisibility(View.GONE);
        if (position == pos) {
            viewHolder.tvPoint.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    /**
     * Holds a single position at a time, so a new call replaces the last one. Rows already on
     * screen change only when getView runs for them again.
     */
    public void setIfRead(int pos) {
        this.pos = pos;
    }

    /**
     * Holder for order-message rows, filled by ButterKnife.bind in its constructor.
     */
    public static class ViewHolder {
        @BindView(R.id.tv_point)
        TextView tvPoint;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.imln_order_code)
        TextView imlnOrderCode;
        @BindView(R.id.imln_order_money)
        TextView imlnOrderMoney;
        @BindView(R.id.imln_order_time)
        TextView imlnOrderTime;
        @BindView(R.id.imln_order_alert)
        TextView imlnOrderAlert;
        @BindView(R.id.imln_order_view)
        View imlnOrderView;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for system-message rows, filled the same way from the other layout.
     */
    static class ViewHolder1 {
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        @BindView(R.id.tv_point)
        TextView tvPoint;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.ismln_time)
        TextView ismlnTime;

        @BindView(R.id.ismln_content)
        TextView ismlnContent;

        @BindView(R.id.swipelayout)
        SwipeWraper swipelayout;

        ViewHolder1(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
