/*
 * Binds a list of order beans to rows of the item_order layout, reusing each row's child views
 * through a ViewHolder kept in the row's tag. getView fills in the order at a position: its code,
 * name, quantity, price, picture and day index. It then uses the numeric status to choose the
 * state label and which buttons show. Taps on a row and on its first button are passed, with that
 * row's position, to the one OrderOnclickListener set through setOrderOnclickListener, which must
 * be set before rows can be tapped.
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.GroupOrderListBean;
import com.branetra.marsmerchant.customview.CircularImage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GroupOrderAdapter extends BaseAdapter {
    private Context context;
    /**
     * The empty list assigned here is always replaced by the constructor's argument, so the
     * adapter works on the caller's list itself and must not be given null, since getCount calls
     * size on it.
     */
    private List<GroupOrderListBean.ListBean> list = new ArrayList<>();

    /**
     * Receives row and delete-button taps; it stays null until setOrderOnclickListener runs, and
     * the click handlers call it without checking.
     */
    private OrderOnclickListener orderOnclickListener;

    public GroupOrderAdapter(Context context, List<GroupOrderListBean.ListBean> orderlist) {
        this.context = context;
        this.list = orderlist;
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
        // The position doubles as the id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // With no row to recycle, item_order is inflated, every child is looked up once and the
        // holder is stored in the tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order, null);
            viewHolder = new ViewHolder();

            viewHolder.io_all_goods = (TextView) convertView.findViewById(R.id.io_all_goods);
            viewHolder.io_order_num = (TextView) convertView.findViewById(R.id.io_order_num);
            viewHolder.io_order_state = (TextView) convertView.findViewById(R.id.io_order_state);
            viewHolder.io_goods_image = (ImageView) convertView.findViewById(R.id.io_goods_image);
            viewHolder.io_goods_name = (TextView) convertView.findViewById(R.id.io_goods_name);
            viewHolder.io_goods_num = (TextView) convertView.findViewById(R.id.io_goods_num);
            viewHolder.io_goods_price = (TextView) convertView.findViewById(R.id.io_goods_price);
            viewHolder.io_btn_rl = (RelativeLayout) convertView.findViewById(R.id.io_btn_rl);
            viewHolder.io_goods_pay_state = (TextView) convertView.findViewById(R.id.io_goods_pay_state);
            viewHolder.io_order_btn1 = (TextView) convertView.findViewById(R.id.io_order_btn1);
            viewHolder.io_order_btn2 = (TextView) convertView.findViewById(R.id.io_order_btn2);
            viewHolder.ivSendHead = (CircularImage) convertView.findViewById(R.id.io_iv_sendHead);
            viewHolder.tvSendName = (TextView) convertView.findViewById(R.id.io_tv_sendName);
            viewHolder.tvSendType = (TextView) convertView.findViewById(R.id.io_tv_sendType);
            viewHolder.io_view = convertView.findViewById(R.id.io_view);
            viewHolder.tvOrderTagNumber = (TextView) convertView.findViewById(R.id.io_order_tagNumber);
            viewHolder.linearSend = (LinearLayout) convertView.findViewById(R.id.io_linear_send);

            convertView.setTag(viewHolder);
        } else {
            // A recycled row brings the holder stored when it was inflated; every field shown
            // below has to be set on each bind, or the previous order's values would remain.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //-- 隐藏总件数
        viewHolder.io_all_goods.setVisibility(View.GONE);
        //-- 数据更新
        viewHolder.io_order_num.setText(list.get(position).getCode());
        viewHolder.io_goods_name.setText(list.get(position).getName());
        // Quantity gets a multiplication-sign prefix and price a yuan sign, so a quantity of 3
        // shows as ×3 and an amount of 25.00 as ￥25.00.
        viewHolder.io_goods_num.setText("×"+list.get(position).getQuantity());
        viewHolder.io_goods_price.setText("￥"+list.get(position).getReality_amount());

        // Picasso loads the icon's getXs() address asynchronously; on a recycled row the new
        // request replaces the one made for the row's old position.
        Picasso.with(context).load(list.get(position).getIcon().getXs()).into(viewHolder.io_goods_image);

        // The sender block is hidden for every order, so its head, name and type views are never
        // filled here.
        viewHolder.linearSend.setVisibility(View.GONE);
        viewHolder.tvOrderTagNumber.setText(list.get(position).getMerchant_day_index());

        // Status must be a decimal integer string, or parseInt throws NumberFormatException. 1 and
        // 3 show the button bar with only a waiting message, 2 and 4 hide the bar, and 5 and every
        // other value show only the first button as a delete action. Every case sets the state
        // text and the bar's visibility, so a recycled row never keeps another order's layout.
        switch (Integer.parseInt(list.get(position).getStatus())) {
            case 1:
                viewHolder.io_order_state.setText("待付款");
                viewHolder.io_btn_rl.setVisibility(View.VISIBLE);
                viewHolder.io_goods_pay_state.setVisibility(View.VISIBLE);
                viewHolder.io_goods_pay_state.setText("等待顾客付款");
                viewHolder.io_order_btn1.setVisibility(View.GONE);
                viewHolder.io_order_btn2.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.io_order_state.setText("待受理");
                viewHolder.io_btn_rl.setVisibility(View.GONE);
                break;
            case 3:
                viewHolder.io_btn_rl.setVisibility(View.VISIBLE);
                viewHolder.io_order_state.setText("待核销");
                viewHolder.io_goods_pay_state.setVisibility(View.VISIBLE);
                viewHolder.io_goods_pay_state.setText("等待顾客扫码消费");
                viewHolder.io_order_btn1.setVisibility(View.GONE);
                viewHolder.io_order_btn2.setVisibility(View.GONE);
                break;
            case 4:
                viewHolder.io_order_state.setText("待评价");
                viewHolder.io_btn_rl.setVisibility(View.GONE);
                break;
            case 5:
                viewHolder.io_btn_rl.setVisibility(View.VISIBLE);
                viewHolder.io_order_state.setText("已完成");
                viewHolder.io_goods_pay_state.setVisibility(View.GONE);
                viewHolder.io_order_btn1.setVisibility(View.VISIBLE);
                viewHolder.io_order_btn1.setText("删除订单");
                viewHolder.io_order_btn2.setVisibility(View.GONE);
                break;
            default:
                viewHolder.io_btn_rl.setVisibility(View.VISIBLE);
                viewHolder.io_order_state.setText("交易关闭");
                viewHolder.io_goods_pay_state.setVisibility(View.GONE);
                viewHolder.io_order_btn1.setVisibility(View.VISIBLE);
                viewHolder.io_order_btn1.setText("删除订单");
                viewHolder.io_order_btn2.setVisibility(View.GONE);
                break;
        }

        // A new handler is made on each bind with this call's position, so a recycled row reports
        // its current order; a button that is GONE, or inside a GONE bar, takes no taps, so only
        // statuses 5 and the default reach onRemove.
        viewHolder.io_order_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderOnclickListener.onRemove(position);
            }
        });

        // A tap on the whole row reports the position bound on this call, like the button handler.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderOnclickListener.onItemClick(position);
            }
        });

        return convertView;
    }

    /**
     * Callbacks the host implements; both get the adapter position, which the host maps back to an
     * order through getItem or its own list.
     */
    public interface OrderOnclickListener {
        void onRemove(int positon);

        void onItemClick(int positon);
    }

    public void setOrderOnclickListener(OrderOnclickListener orderOnclickListener) {
        this.orderOnclickListener = orderOnclickListener;
    }

    /**
     * Child views of one row, looked up once at inflation and kept as the row's tag.
     */
    private class ViewHolder {
        TextView io_all_goods;
        TextView io_order_num;
        TextView io_order_state;
        ImageView io_goods_image;
        TextView io_goods_name;
        TextView io_goods_num;
        TextView io_goods_price;
        RelativeLayout io_btn_rl;
        TextView io_goods_pay_state;
        TextView io_order_btn1;
        TextView io_order_btn2;
        CircularImage ivSendHead;
        TextView tvSendName;
        TextView tvSendType;
        View io_view;
        TextView tvOrderTagNumber;
        LinearLayout linearSend;
    }
}
