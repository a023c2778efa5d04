/*
 * Shows a list of material orders. Each row holds an order number, a status, a nested list of that
 * order's goods, a computed total and up to two action buttons whose labels and actions depend on
 * a numeric status code. Binding a row builds a fresh goods adapter, fills it from the order's
 * products, then reads that adapter's total to show the price. Taps on the row, on any goods item
 * or on a button all go to one shared listener with the row's data position. They are dropped
 * while no listener is set.
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.MaterialOrderListBean;
import com.branetra.marsmerchant.customview.MyListView;
import com.branetra.marsmerchant.utils.HUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MaterialOrderAdapter extends RecyclerArrayAdapter<MaterialOrderListBean.ListBean> {
    public MaterialOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<MaterialOrderListBean.ListBean> {
        MaterialGoodsAdapter adapter;
        @BindView(R.id.materialOrder_tv_no)
        TextView tvNo;
        @BindView(R.id.materialOrder_tv_status)
        TextView tvStatus;
        @BindView(R.id.materialOrder_listView_goods)
        MyListView listViewGoods;
        @BindView(R.id.materialOrder_tv_totalPrice)
        TextView tvTotalPrice;
        @BindView(R.id.materialOrder_tv_btn1)
        TextView tvBtn1;
        @BindView(R.id.materialOrder_tv_btn2)
        TextView tvBtn2;

        ViewHolder(View view) {
            // The incoming view is cast to ViewGroup and used as the row's parent, so callers must
            // pass the parent group, as OnCreateViewHolder does.
            super((ViewGroup) view, R.layout.item_material_order);
            // Fields stay null until this bind, so it must come before any use of listViewGoods
            // below.
            ButterKnife.bind(this, itemView);
            // The nested list is made unfocusable so it does not take focus from the row; setData
            // repeats this on every bind.
            listViewGoods.setFocusable(false);
            // A tap on any goods item reports the outer order's position, not the item's, so it
            // means the same as tapping the row.
            listViewGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    if (onHandlerListener != null) {
                        onHandlerListener.onItemClick(getDataPosition());
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onHandlerListener != null) {
                        onHandlerListener.onItemClick(getDataPosition());
                    }
                }
            });
        }

        @Override
        public void setData(MaterialOrderListBean.ListBean data) {
            super.setData(data);
            listViewGoods.setFocusable(false);
            // A new goods adapter is made on every bind, so the clear on the next line acts on an
            // empty list; the field keeps only the latest adapter.
            listViewGoods.setAdapter(adapter = new MaterialGoodsAdapter(getContext()));
            adapter.clear();
            // getProduct must not return null, since ArrayList.addAll throws NullPointerException
            // for a null collection.
            adapter.addAll(data.getProduct());
            tvNo.setText("订单号：" + data.getCode());
            tvStatus.setText(data.getStatus_name());
            // The total is read from the goods adapter, so it must follow addAll. For example,
            // products "2.50"×3 and "1"×4 give 7.5+4 = 11.5.
            tvTotalPrice.setText("总计：￥" + HUtil.decimalFormat(adapter.getTotalPrice()));
            // The status is a numeric string, and a non-number throws NumberFormatException.
            // Status 1 shows cancel and pay. Status 5 or 7 shows delete only. Status 2 and every
            // other code hide both buttons.
            switch (Integer.parseInt(data.getStatus())) {
                case 1:
                    tvBtn1.setVisibility(View.VISIBLE);
                    tvBtn2.setVisibility(View.VISIBLE);
                    tvBtn1.setText("取消");
                    tvBtn2.setText("支付");
                    break;
                case 2:
                    tvBtn1.setVisibility(View.GONE);
                    tvBtn2.setVisibility(View.GONE);
                    break;
                case 5:
                case 7:
                    tvBtn1.setVisibility(View.VISIBLE);
                    tvBtn2.setVisibility(View.GONE);
                    tvBtn1.setText("删除");
                    break;
                default:
                    tvBtn1.setVisibility(View.GONE);
                    tvBtn2.setVisibility(View.GONE);
                    break;
            }
            // Listeners are replaced on each bind and read the status again at click time. For
            // tvBtn1, status 1 maps to onCancel, 5 and 7 map to onRemove, and other codes do
            // nothing.
            tvBtn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (Integer.parseInt(data.getStatus())) {
                        case 1:
                            if (onHandlerListener != null) {
                                onHandlerListener.onCancel(getDataPosition());
                            }
                            break;
                        case 5:
                        case 7:
                            if (onHandlerListener != null) {
                                onHandlerListener.onRemove(getDataPosition());
                            }
                            break;
                    }
                }
            });
            // Only status 1 routes this button, to onPay; any other status ignores the tap.
            tvBtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (Integer.parseInt(data.getStatus())) {
                        case 1:
                            if (onHandlerListener != null) {
                                onHandlerListener.onPay(getDataPosition());
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * ListView adapter for one order's goods. It owns its list, and addAll, add and clear each
     * change the list and then notify the view to redraw.
     */
    public static class MaterialGoodsAdapter extends BaseAdapter {
        private List<MaterialOrderListBean.ListBean.ProductBean> list = new ArrayList<>();
        private Context context;

        public MaterialGoodsAdapter(Context context) {
            this.context = context;
        }

        public void addAll(List<MaterialOrderListBean.ListBean.ProductBean> data) {
            list.addAll(data);
            notifyDataSetChanged();
        }

        public void add(MaterialOrderListBean.ListBean.ProductBean data) {
            list.add(data);
            notifyDataSetChanged();
        }

        public void clear() {
            list.clear();
            notifyDataSetChanged();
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
            // The position doubles as the id, so ids shift whenever the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are recycled: the holder is stored as the view's tag when the view is
            // first inflated and fetched from the tag on reuse.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                // Inflating with a null parent means layout params on the root of
                // item_material_goods are not applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_material_goods, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.setData(list.get(position));
            return convertView;
        }

        /**
         * Sums price × quantity over all goods. Price is parsed as a double and quantity as an
         * int, e.g. "9.9" and "2" add 19.8. An empty list gives 0, and an unparseable string
         * throws NumberFormatException.
         */
        public double getTotalPrice() {
            double totalPrice = 0;
            for (Iterator<MaterialOrderListBean.ListBean.ProductBean> it = list.iterator(); it.hasNext(); ) {
                MaterialOrderListBean.ListBean.ProductBean bean = it.next();
                totalPrice = totalPrice + Double.parseDouble(bean.getPrice())*Integer.parseInt(bean.getQuantity());
            }
            return totalPrice;
        }

        class ViewHolder {
            @BindView(R.id.item_mall_iv_logo)
            ImageView ivLogo;
            @BindView(R.id.item_mall_tv_name)
            TextView tvName;
            @BindView(R.id.item_mall_tv_spec)
            TextView tvSpec;
            @BindView(R.id.item_mall_tv_price)
            TextView tvPrice;
            @BindView(R.id.item_mall_tv_number)
            TextView tvNumber;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

            private void setData(MaterialOrderListBean.ListBean.ProductBean data) {
                // Needs a non-null icon; the image is loaded from its getXs value.
                Glide.with(context).load(data.getIcon().getXs()).into(ivLogo);
                tvName.setText(data.getName());
                tvSpec.setText(data.getProperty());
                // Price is formatted through HUtil, while quantity is shown as received after an
                // "x", e.g. "x3".
                tvPrice.setText("￥" + HUtil.decimalFormat(Double.parseDouble(data.getPrice())));
                tvNumber.setText("x" + data.getQuantity());
            }
        }
    }

    /**
     * One listener is shared by all rows and read at event time, so setting it after binding still
     * takes effect.
     */
    private OnHandlerListener onHandlerListener;

    public void setOnHandlerListener(OnHandlerListener onHandlerListener) {
        this.onHandlerListener = onHandlerListener;
    }

    /**
     * Every callback receives the row's data position from getDataPosition, never a goods index.
     */
    public interface OnHandlerListener {
        void onItemClick(int position);

        void onCancel(int position);

        void onPay(int position);

        void onRemove(int position);
    }
}
