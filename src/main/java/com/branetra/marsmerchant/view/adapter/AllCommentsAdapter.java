/*
 * Shows comment records as list rows with the reviewer's name, time, score stars, text, photos,
 * product name and spec, and the shop and platform replies, hiding the parts that have no data.
 * Rows are inflated once and reused through a ViewHolder whose views ButterKnife binds by id. The
 * class is abstract: once the shared fields are filled, getView calls convert with the holder and
 * position, and the holder exposes imgCommentsEdit and mTags publicly for that step. refresh swaps
 * in a new list reference and asks the list view to redraw. Tapping a photo opens
 * ImagePagerActivity on that row's photo list at the tapped index.
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.CommentsBean;
import com.branetra.marsmerchant.customview.ImagePagerActivity;
import com.branetra.marsmerchant.customview.MultiImageView;
import com.branetra.marsmerchant.customview.RatingBar;
import com.branetra.marsmerchant.customview.tagview.Tag;
import com.branetra.marsmerchant.customview.tagview.TagListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部评论
 */

public abstract class AllCommentsAdapter extends BaseAdapter {

    /**
     * Kept by reference from the constructor or refresh, so the caller's list is read directly.
     */
    private List<CommentsBean.ListBean> labelCenter = new ArrayList<>();
    private LayoutInflater inflater;
    private int width;
    private Context mContext;

    public AllCommentsAdapter(Context context, List<CommentsBean.ListBean> labelCenter) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        this.labelCenter = labelCenter;
    }

    public void refresh(List<CommentsBean.ListBean> labelCenter) {
        this.labelCenter = labelCenter;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return labelCenter.size();
    }

    @Override
    public Object getItem(int arg0) {
        return labelCenter.get(arg0);

    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The row is inflated with a null parent, so the list view's layout params are not
            // applied to the item root.
            convertView = inflater.inflate(R.layout.item_comments_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CommentsBean.ListBean commentsBean = labelCenter.get(position);

        //============评论管理================
        // Set for every row, an empty list too, so that a recycled row drops the photos it showed.
        holder.forumMvImg.setList(commentsBean.getImgs());
        // The score string is parsed on every bind, so "4.5" passes 4.5 to setStar and a
        // non-numeric score throws NumberFormatException.
        holder.foodScoreRat.setStar(Float.parseFloat(commentsBean.getScore()));
        holder.tvAddTime.setText(commentsBean.getAddtime());
        holder.tvContent.setText(commentsBean.getContent());
        holder.tvNickname.setText(commentsBean.getName());
        holder.tvGoodsName.setText(commentsBean.getGoods_name());
        // The spec line shows only for a non-empty desc and is prefixed with a fixed label.
        if (!TextUtils.isEmpty(commentsBean.getDesc())) {
            holder.tvAttrValue.setVisibility(View.VISIBLE);
            holder.tvAttrValue.setText("规格：" + commentsBean.getDesc());
        } else {
            holder.tvAttrValue.setVisibility(View.GONE);
        }
        // mTags belongs to the holder rather than the record, so its contents carry over when the
        // row is reused for another record.
        if (holder.mTags.size() == 0) {
            holder.tagView.setVisibility(View.GONE);
        } else {
            holder.tagView.setVisibility(View.VISIBLE);
        }
        holder.tagView.setTagsUnRemove(holder.mTags);

        // The text is set before the emptiness check, so when there is no reply the prefix alone
        // would show, and the view is hidden instead.
        holder.tvReplyContent.setText("店铺回复：" + commentsBean.getReply());
        // equals("") requires getReply to be non-null here, while the TextUtils checks below also
        // accept null.
        if (commentsBean.getReply().equals("")) {
            holder.tvReplyContent.setVisibility(View.GONE);
            holder.imgCommentsEdit.setVisibility(View.VISIBLE);
        } else {
            holder.tvReplyContent.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the edit icon's space in the layout when a shop reply exists.
            holder.imgCommentsEdit.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(commentsBean.getAdmin_reply())) {
            holder.tvReplyAdmin.setVisibility(View.VISIBLE);
            holder.tvReplyAdmin.setText("平台回复：" + commentsBean.getAdmin_reply());
        } else {
            holder.tvReplyAdmin.setVisibility(View.GONE);
        }
        // The reply block is hidden only when both the shop reply and the platform reply are
        // empty.
        if (TextUtils.isEmpty(commentsBean.getReply()) && TextUtils.isEmpty(commentsBean.getAdmin_reply())) {
            holder.replyLl.setVisibility(View.GONE);
        } else {
            holder.replyLl.setVisibility(View.VISIBLE);
        }
        // The photo list is captured per bind, so the click handler opens the photos of the record
        // this row shows now.
        final List<String> finalPhotos = commentsBean.getImgs();
        holder.forumMvImg.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                                                     @Override
                                                     public void onItemClick(View view, int position) {
                                                         // The tapped thumbnail's measured size is passed on
                                                         // as the starting image size.
                                                         ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(
                                                                 view.getMeasuredWidth(), view.getMeasuredHeight());
                                                         ImagePagerActivity.startImagePagerActivity(
                                                                 mContext.getApplicationContext(), finalPhotos, position, imageSize);
                                                     }
                                                 }
        );
        // convert runs last, so a subclass can override any visibility or text set above.
        convert(holder, position);
        return convertView;

    }

    public abstract void convert(ViewHolder holder, final int position);

    public static class ViewHolder {


        @BindView(R.id.store_score_rat)
        RatingBar storeScoreRat;
        @BindView(R.id.tv_reply_content)
        TextView tvReplyContent;
        @BindView(R.id.img_comments_edit)
        public ImageView imgCommentsEdit;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_add_time)
        TextView tvAddTime;

        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.tv_reply_admin)
        TextView tvReplyAdmin;
        @BindView(R.id.tagview)
        TagListView tagView;
        @BindView(R.id.forum_mv_img)
        MultiImageView forumMvImg;
        @BindView(R.id.food_score_rat)
        RatingBar foodScoreRat;
        public List<Tag> mTags = new ArrayList<>();
        @BindView(R.id.tv_attr_value)
        TextView tvAttrValue;
        @BindView(R.id.tv_goods_tags)
        TextView tvGoodsTags;
        @BindView(R.id.reply_ll)
        LinearLayout replyLl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
