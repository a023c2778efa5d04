/*
 * Feeds a list-style AdapterView from an in-memory list of cart beans. Each row shows image, name,
 * spec, formatted price and quantity. add, addAll and clear change the list and then call
 * notifyDataSetChanged. The total and the id string cover every row, because no chosen flag is
 * consulted.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.MaterialCarBean;
import com.branetra.marsmerchant.utils.HUtil;

import java.util.ArrayList;
import java.util.List;

public class MaterialDoneGoodsAdapter extends BaseAdapter {

    private List<MaterialCarBean> list = new ArrayList<>();

    private Context context;

    public MaterialDoneGoodsAdapter(Context context) {
        this.context = context;
    }

    public void addAll(List<MaterialCarBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void add(MaterialCarBean data) {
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
        // The row position doubles as the item id, so ids shift after items are removed.
        return position;
    }

    /**
     * Reuses convertView with the holder stored in its tag, and inflates plus binds only when no
     * view is given. Inflating with a null parent ignores the layout root's own layout params.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_material_goods, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.setData(list.get(position));
        return convertView;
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

        public void setData(MaterialCarBean data) {
            Glide.with(context).load(data.getIcon().getXs()).into(ivLogo);
            tvName.setText(data.getName());
            tvSpec.setText(data.getProperty());
            tvPrice.setText("￥" + HUtil.decimalFormat(Double.parseDouble(data.getPrice())));
            // The quantity is shown with an "x" prefix, for example x3.
            tvNumber.setText("x" + data.getQuantity());
        }
    }

    /**
     * Sums parsed price times quantity over all rows, with no chosen filter. Example: "2.5" × 2
     * and "4" × 1 give 9.0.
     */
    public double getTotalPrice() {
        double totalPrice = 0.00;
        for (MaterialCarBean carBean : list) {
            totalPrice += (Double.parseDouble(carBean.getPrice()) * carBean.getQuantity());
        }
        return totalPrice;
    }

    /**
     * Joins the ids with commas, then drops the trailing comma. Ids 5 and 9 build "5,9," and
     * return "5,9"; an empty list returns "".
     */
    public String getOrderIds() {
        String ids = "";
        for (MaterialCarBean carBean : list) {
            ids += carBean.getId() + ",";
        }
        return TextUtils.isEmpty(ids) ? "" : ids.substring(0, ids.length() - 1);
    }
}
