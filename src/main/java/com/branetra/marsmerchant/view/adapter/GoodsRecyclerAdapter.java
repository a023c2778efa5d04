/*
 * Backs a RecyclerView of goods detail blocks that can be reordered by dragging. Each GoodsDetail
 * is either a text block shown in an EditText or an image shown in an ImageView. onBindViewHolder
 * picks the visible view from the entry's type, then calls the abstract convert so a subclass can
 * add its own wiring to the same holder. onItemMove swaps entries in the shared list and notifies
 * the RecyclerView, and the holder changes its background when a drag starts and ends.
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.GoodsDetail;
import com.branetra.marsmerchant.customview.helper.ItemTouchHelperAdapter;
import com.branetra.marsmerchant.customview.helper.ItemTouchHelperViewHolder;
import com.branetra.marsmerchant.dialog.Logger;
import com.branetra.marsmerchant.utils.DisplayUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public abstract class GoodsRecyclerAdapter extends RecyclerView.Adapter<GoodsRecyclerAdapter.ItemViewHolder>
        implements ItemTouchHelperAdapter{
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Holds the caller's list itself, so swaps made by onItemMove reorder the caller's data as
     * well.
     */
    private ArrayList<GoodsDetail> mList;
    private int width;

    public GoodsRecyclerAdapter(Context context, ArrayList<GoodsDetail> data){
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = data;
        width = DisplayUtil.getDensityWidth(mContext);


    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so layout params come from the
        // RecyclerView, which attaches the row itself.
        ItemViewHolder recylcerViewHolder = new ItemViewHolder(mInflater.
                inflate(R.layout.item_goods_details, parent, false));
        return recylcerViewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        final ItemViewHolder viewHolder = (ItemViewHolder)holder;
        final GoodsDetail goodsDetail = mList.get(position);
        // Stores the bound position on the EditText so code holding only that view can find its
        // entry. It is rewritten on every bind because holders are reused.
        viewHolder.editContent.setTag(position);
        // Type "1" means text: the content fills the EditText and the image is hidden. Any other
        // type is shown as an image. A null type throws here.
        if (goodsDetail.getType().equals("1")){
            viewHolder.editContent.setText(goodsDetail.getContent());
            viewHolder.imgGoods.setVisibility(View.GONE);
            viewHolder.editContent.setVisibility(View.VISIBLE);
        }else {
            viewHolder.editContent.setVisibility(View.GONE);
            viewHolder.imgGoods.setVisibility(View.VISIBLE);
            // A local file path takes precedence over the remote content URL
            if (TextUtils.isEmpty(goodsDetail.getImg())){
                Picasso.with(mContext). load(goodsDetail.getContent()).into(viewHolder.imgGoods);
            }else {
                Picasso.with(mContext). load(new File(goodsDetail.getImg())).into(viewHolder.imgGoods);
            }
            Logger.e("sdjoiasjdsdasdasd",goodsDetail.getContent());
        }
        // Runs after the default binding, so a subclass can override the text or visibility set
        // above.
        convert(viewHolder, position);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return null != mList ? mList.size() : 0;
    }


    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // For a one-step move, swapping matches the move shown on screen. For example, moving 2 to
        // 3 exchanges entries 2 and 3, which is exactly what notifyItemMoved(2, 3) animates.
        Collections.swap(mList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Subclass hook, called at the end of each bind with the same holder and position.
     */
    public abstract void convert(ItemViewHolder holder, final int position);

    public static class ItemViewHolder extends RecyclerView.ViewHolder
            implements ItemTouchHelperViewHolder {
        public ImageView imgGoods;
        public EditText editContent;
        public TextView tv_drop;
        public LinearLayout line_delete;

        /**
         * Finds the four child views once, and every row starts with a white background.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            imgGoods = (ImageView)itemView.findViewById(R.id.img_goods);
            editContent = (EditText)itemView.findViewById(R.id.edit_content);
            tv_drop = (TextView)itemView.findViewById(R.id.tv_drop);
            line_delete = (LinearLayout)itemView.findViewById(R.id.line_delete);
            itemView.setBackgroundResource(R.color.white);


        }

        @Override
        public void onItemSelected() {
            // Light gray marks the row while it is selected.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            // Transparent, so after a drag the row no longer shows the white
            // background set in the constructor.
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

}
