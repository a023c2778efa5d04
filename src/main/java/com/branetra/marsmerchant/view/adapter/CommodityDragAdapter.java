/*
 * Builds the same goods rows as the plain list adapter, but on top of AD_DragBase, reading entries
 * by position from its ts field. initItemView inflates a new row on every call and fills the
 * image, name, price, sales, stock and status text. It then forwards status, edit and delete
 * clicks with the row position to the CommodityListener given to setCommodityListener.
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.ComGoodsBean;
import com.branetra.marsmerchant.customview.draglist.AD_DragBase;
import com.branetra.marsmerchant.listener.CommodityListener;
import com.squareup.picasso.Picasso;

public class CommodityDragAdapter extends AD_DragBase<ComGoodsBean> {

    private Context mContext;
    LayoutInflater inflater;
    private CommodityListener commodityListener;

    public CommodityDragAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        mContext=context;
    }

    @Override
    public View initItemView(final int position, View convertView, ViewGroup parent) {

        // A new view and a new ViewHolder are built on every call, and convertView is ignored. No
        // row is reused and nothing is stored in a tag.
        View view = inflater.inflate(R.layout.item_manage_commodity, null);
        ViewHolder viewHolder = new ViewHolder();
        setViewHolder(viewHolder, view);

        // Same fields and prefixes as the list adapter: small icon, sales count, name, price after
        // a ￥ sign, and stock count.
        Picasso.with(mContext).load(ts.get(position).getIcon().getXs()).into(viewHolder.img);
        viewHolder.tvSaleNum.setText("销量："+ts.get(position).getSale_quantity());
        viewHolder.tvTitle.setText(ts.get(position).getName());
        viewHolder.tvPrices.setText("￥"+ts.get(position).getGoods_price());
        viewHolder.tvNums.setText("库存量："+ts.get(position).getQuantity());
        // "1" and "0" both map to 上架, and anything else maps to 下架. A null status throws because
        // equals is called on it.
        if (ts.get(position).getStatus().equals("1")){
            viewHolder.tvOnsale.setText("上架");
        }else if (ts.get(position).getStatus().equals("0")){
            viewHolder.tvOnsale.setText("上架");
        }else {
            viewHolder.tvOnsale.setText("下架");
        }

        // Each handler captures this call's position. If no listener has been set, a click throws
        // a NullPointerException.
        viewHolder.tvOnsale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the status string of the entry at the captured position.
                commodityListener.onClickBtn1(position,ts.get(position).getStatus());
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

        return view;
    }

    /**
     * Same lookups as the list adapter, without the swipe wrapper.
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
    }

    public void setCommodityListener(CommodityListener commodityListener) {
        this.commodityListener = commodityListener;
    }
}
