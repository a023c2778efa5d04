/*
 * Binds each order to a recycled item_order row through a ViewHolder, then sets the state text and
 * the two buttons from the order's status code. For status 2 it runs a CountDownTimer in the row's
 * state text. Timers are kept by that TextView, so a rebind can stop whatever the reused view was
 * running. Deadlines are kept by order id, so a countdown picks up where it was when the row
 * scrolls back. The host routes taps through OrderOnclickListener and can stop every running timer
 * with cancelAllTimers.
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.OrderBean;
import com.branetra.marsmerchant.customview.CircularImage;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of the customer order list (layout item_order). A new order counts down the time left to
 * accept it; btn1 deletes a finished or closed order, btn2 accepts a new order or confirms that
 * the shop's courier has delivered it.
 */
public class OrderAdapter extends BaseAdapter {
    private Context context;
    private List<OrderBean> list;
    private OrderOnclickListener orderOnclickListener;
    /**
     * The running timer of each row view, and the moment each waiting order runs out, by order id.
     */
    private Map<TextView, CountDownTimer> timers = new HashMap<>();
    /**
     * Entries are only ever added and never removed, so an order's deadline stays fixed for the
     * adapter's life, even across cancelAllTimers.
     */
    private Map<String, Long> deadlines = new HashMap<>();

    public OrderAdapter(Context context, List<OrderBean> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order, null);
            // The holder caches the findViewById results in the view's tag, so reused rows skip
            // the lookups.
            holder = new ViewHolder();
            holder.allGoods = (TextView) convertView.findViewById(R.id.io_all_goods);
            holder.orderNum = (TextView) convertView.findViewById(R.id.io_order_num);
            holder.orderState = (TextView) convertView.findViewById(R.id.io_order_state);
            holder.goodsImage = (ImageView) convertView.findViewById(R.id.io_goods_image);
            holder.goodsName = (TextView) convertView.findViewById(R.id.io_goods_name);
            holder.goodsNum = (TextView) convertView.findViewById(R.id.io_goods_num);
            holder.goodsPrice = (TextView) convertView.findViewById(R.id.io_goods_price);
            holder.btnRl = (RelativeLayout) convertView.findViewById(R.id.io_btn_rl);
            holder.payState = (TextView) convertView.findViewById(R.id.io_goods_pay_state);
            holder.btn1 = (TextView) convertView.findViewById(R.id.io_order_btn1);
            holder.btn2 = (TextView) convertView.findViewById(R.id.io_order_btn2);
            holder.sendHead = (CircularImage) convertView.findViewById(R.id.io_iv_sendHead);
            holder.sendName = (TextView) convertView.findViewById(R.id.io_tv_sendName);
            holder.sendType = (TextView) convertView.findViewById(R.id.io_tv_sendType);
            holder.tagNumber = (TextView) convertView.findViewById(R.id.io_order_tagNumber);
            holder.linearSend = (LinearLayout) convertView.findViewById(R.id.io_linear_send);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderBean bean = list.get(position);
        holder.allGoods.setText("共" + bean.getTotal_quantity() + "件商品");
        holder.orderNum.setText(bean.getCode());
        holder.orderState.setText(bean.getStatus_str());
        holder.goodsName.setText(bean.getName());
        holder.goodsNum.setText("×" + bean.getQuantity());
        holder.goodsPrice.setText("￥" + bean.getReality_amount());
        holder.tagNumber.setText(bean.getMerchant_day_index());
        // When there is no icon, any pending load for this reused view is cancelled first.
        // Otherwise an earlier order's picture could still arrive and replace the default.
        if (!TextUtils.isEmpty(bean.getIcon())) {
            Picasso.with(context).load(bean.getIcon()).placeholder(R.mipmap.pic4).into(holder.goodsImage);
        } else {
            Picasso.with(context).cancelRequest(holder.goodsImage);
            holder.goodsImage.setImageResource(R.mipmap.pic4);
        }
        // Orders without a sender hide the whole sender strip; the sender's portrait gets the same
        // cancel-then-default handling.
        if (bean.getSender() != null) {
            holder.linearSend.setVisibility(View.VISIBLE);
            holder.sendName.setText(bean.getSender().getName());
            holder.sendType.setText(bean.getShipping_type_str());
            if (!TextUtils.isEmpty(bean.getSender().getPortrait())) {
                Picasso.with(context).load(bean.getSender().getPortrait()).placeholder(R.mipmap.pic4).into(holder.sendHead);
            } else {
                Picasso.with(context).cancelRequest(holder.sendHead);
                holder.sendHead.setImageResource(R.mipmap.pic4);
            }
        } else {
            holder.linearSend.setVisibility(View.GONE);
        }

        // Stops the countdown a reused view may still run for its earlier order; without this, two
        // timers would write into the same text.
        stopTimer(holder.payState);
        // These four lines reset the area to the defaults. The switch changes only what differs,
        // and reused views keep their last visibility.
        holder.btnRl.setVisibility(View.VISIBLE);
        holder.payState.setVisibility(View.VISIBLE);
        holder.btn1.setVisibility(View.GONE);
        holder.btn2.setVisibility(View.GONE);
        // For example, "2" becomes case 2. The text must be a plain integer for the switch to be
        // reached.
        int status = Integer.parseInt(bean.getStatus());
        switch (status) {
            case 1:
                // Status 1, awaiting the customer's payment: text only, no button.
                holder.payState.setText("等待顾客付款");
                break;
            case 2:
                // Status 2 shows the accept button (接单, "accept order"). The state text is written
                // by startTimer, not here.
                holder.btn2.setVisibility(View.VISIBLE);
                holder.btn2.setText("接单");
                startTimer(holder.payState, bean);
                break;
            case 3:
                // Status 3 depends on two flags. With expense_type "1" and shipping_type "1", the
                // row shows "delivering" and a confirm-delivered button. With only expense_type
                // "1", it shows "waiting for logistics". Otherwise it shows "waiting for the
                // customer to come to the shop".
                if ("1".equals(bean.getExpense_type()) && "1".equals(bean.getShipping_type())) {
                    holder.payState.setText("配送中");
                    holder.btn2.setVisibility(View.VISIBLE);
                    holder.btn2.setText("确认送达");
                } else if ("1".equals(bean.getExpense_type())) {
                    holder.payState.setText("等待物流送达");
                } else {
                    holder.payState.setText("等待顾客到店消费");
                }
                break;
            case 4:
                // Status 4 hides the whole button area, state text included.
                holder.btnRl.setVisibility(View.GONE);
                break;
            default:
                // Every other status hides the state text and shows only the delete-order button.
                holder.payState.setVisibility(View.GONE);
                holder.btn1.setVisibility(View.VISIBLE);
                holder.btn1.setText("删除订单");
                break;
        }

        // Rebound on each bind so each callback carries this row's current position.
        holder.btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderOnclickListener.onClickBtn1(position);
            }
        });
        // Copied into a final local so the click can look up the timer at click time. That is null
        // unless a countdown was started for this view and has not been stopped.
        final TextView payState = holder.payState;
        holder.btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderOnclickListener.onClickBtn2(position, timers.get(payState));
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderOnclickListener.onItemClick(position);
            }
        });
        return convertView;
    }

    /**
     * Shows the time left to accept the order in the row's text, counting down from when the list
     * first showed it.
     */
    private void startTimer(final TextView text, OrderBean bean) {
        // The first bind of an order fixes its deadline: now plus getCountdown() seconds. For
        // example, a countdown of 300 gives now+300000 ms, and a rebind 40 s later resumes from
        // 260000 ms.
        Long deadline = deadlines.get(bean.getId());
        if (deadline == null) {
            deadline = System.currentTimeMillis() + bean.getCountdown() * 1000;
            deadlines.put(bean.getId(), deadline);
        }
        long left = deadline - System.currentTimeMillis();
        // Once past the deadline, the text shows that accepting has timed out and no timer is
        // started, so timers holds nothing for this view.
        if (left <= 0) {
            text.setText("接单已超时");
            return;
        }
        showLeft(text, left);
        // Ticks every 1000 ms, rewriting the text each time, and shows the time-out text when it
        // runs out.
        CountDownTimer timer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showLeft(text, millisUntilFinished);
            }

            @Override
            public void onFinish() {
                text.setText("接单已超时");
            }
        };
        // Stored under the view so the next bind or cancelAllTimers can stop it.
        timers.put(text, timer);
        timer.start();
    }

    private static void showLeft(TextView text, long millis) {
        // Millis are truncated to whole seconds, then split into minutes and seconds. For example,
        // 125900 ms gives 125 s, shown as "请在02:05内接单" ("accept within 02:05").
        long seconds = millis / 1000;
        text.setText(String.format("请在%02d:%02d内接单", seconds / 60, seconds % 60));
    }

    private void stopTimer(TextView text) {
        // Removes and cancels this view's timer; a view with none is left as it is.
        CountDownTimer timer = timers.remove(text);
        if (timer != null) {
            timer.cancel();
        }
    }

    public void cancelAllTimers() {
        // Stops every running countdown. Deadlines are kept, so rows bound later count on from the
        // same moments.
        for (CountDownTimer timer : timers.values()) {
            timer.cancel();
        }
        timers.clear();
    }

    public void setOrderOnclickListener(OrderOnclickListener orderOnclickListener) {
        this.orderOnclickListener = orderOnclickListener;
    }

    public interface OrderOnclickListener {
        void onItemClick(int position);

        void onClickBtn1(int position);

        /**
         * Also receives the row's running timer, or null when the row has none.
         */
        void onClickBtn2(int position, CountDownTimer countDownTimer);
    }

    /**
     * Non-static, but it only holds view references found once per inflated row.
     */
    private class ViewHolder {
        TextView allGoods;
        TextView orderNum;
        TextView orderState;
        ImageView goodsImage;
        TextView goodsName;
        TextView goodsNum;
        TextView goodsPrice;
        RelativeLayout btnRl;
        TextView payState;
        TextView btn1;
        TextView btn2;
        CircularImage sendHead;
        TextView sendName;
        TextView sendType;
        TextView tagNumber;
        LinearLayout linearSend;
    }
}
