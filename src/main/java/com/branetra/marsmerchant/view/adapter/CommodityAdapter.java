/*
 * Feeds a list of merchant goods to a ListView. Each row shows the item's image, name, price,
 * sales and stock counts, plus a status button, an edit button and a delete button. getView
 * inflates a row only when no recycled view is given and caches its child views in a ViewHolder
 * stored as the view's tag. It then fills the row from the entry at that position. Every button
 * click goes to the CommodityListener set through setCommodityListener, together with the row
 * position.
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.ComGoodsBean;
import com.branetra.marsmerchant.customview.SwipeWraper;
import com.branetra.marsmerchant.listener.CommodityListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CommodityAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor replaces this with the caller's list itself, so later changes to that list
     * show up here once the adapter is told its data changed.
     */
    private List<ComGoodsBean> labelCenter = new ArrayList<ComGoodsBean>();

    private CommodityListener commodityListener;

    public CommodityAdapter(Context context,List<ComGoodsBean> data) {
        this.mContext = context;
        this.labelCenter=data;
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
        // The position doubles as the id, so an item's id changes when entries before it are
        // removed or reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are looked up once per new row. A recycled row brings its ViewHolder back
        // through the tag, which is why setTag must follow setViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_manage_commodity, null);
            viewHolder = new ViewHolder();
            setViewHolder(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Loads the small icon URL of the entry's icon into the row. Handing a recycled ImageView
        // to Picasso again replaces any earlier request for that view.
        Picasso.with(mContext).load(labelCenter.get(position).getIcon().getXs()).into(viewHolder.img);
        viewHolder.tvSaleNum.setText("销量："+labelCenter.get(position).getSale_quantity());
        viewHolder.tvTitle.setText(labelCenter.get(position).getName());
        viewHolder.tvPrices.setText("￥"+labelCenter.get(position).getGoods_price());
        viewHolder.tvNums.setText("库存量："+labelCenter.get(position).getQuantity());
        // Status strings "1" and "0" both get 上架, and any other value gets 下架. Because equals is
        // called on the status itself, a null status throws here.
        if (labelCenter.get(position).getStatus().equals("1")){
            viewHolder.tvOnsale.setText("上架");
        }else if (labelCenter.get(position).getStatus().equals("0")){
            viewHolder.tvOnsale.setText("上架");
        }else {
            viewHolder.tvOnsale.setText("下架");
        }

        // Listeners are reassigned on every bind, so a recycled row reports its current position
        // and not the one it was built for. A click before setCommodityListener has run throws a
        // NullPointerException.
        viewHolder.tvOnsale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the entry's raw status string along with the position.
                commodityListener.onClickBtn1(position,labelCenter.get(position).getStatus());
            }
        });
        viewHolder.tvEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commodityListener.onClickBtn2(position);
            }
        });

        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commodityListener.onClickDelete(position);
            }
        });

        return convertView;
    }

    /**
     * Looks up every child view of item_manage_commodity once per inflated row.
     */
    private void setViewHolder(ViewHolder viewHolder, View convertView) {
        viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
        viewHolder.tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
        viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        viewHolder.tvSaleNum = (TextView) convertView.findViewById(R.id.tv_sale_num);
        viewHolder.tvPrices = (TextView) convertView.findViewById(R.id.tv_prices);
        viewHolder.tvOnsale= (TextView) convertView.findViewById(R.id.tv_onsale);
        viewHolder.tvEditor= (TextView) convertView.findViewById(R.id.tv_editor);
        viewHolder.tvNums= (TextView) convertView.findViewById(R.id.tv_nums);
        viewHolder.real_btn= (LinearLayout) convertView.findViewById(R.id.real_btn);
        viewHolder.swipelayout= (com.branetra.marsmerchant.customview.SwipeWraper) convertView.findViewById(R.id.swipelayout);
    }

    private class ViewHolder {
        ImageView img;
        TextView tvDelete;
        TextView tvTitle;
        TextView tvSaleNum;
        TextView tvPrices;
        TextView tvOnsale;
        TextView tvEditor;
        TextView tvNums;
        LinearLayout real_btn;
        SwipeWraper swipelayout;
    }

    /**
     * Must be called before any row button can be clicked.
     */
    public void setCommodityListener(CommodityListener commodityListener) {
        this.commodityListener = commodityListener;
    }
}
