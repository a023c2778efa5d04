/*
 * Connects an AllCommentsAdapter.ViewHolder's view fields to the child views of one row, looked up
 * by resource id, and clears them again on unbind. The constructor fills each field with
 * Utils.findRequiredViewAsType, which throws if the id is missing or the view has another class.
 * unbind works once: it clears the stored target first, so a second call throws
 * IllegalStateException, and then it sets every bound field to null so the holder stops referring
 * to the row's views.
 */
package com.branetra.marsmerchant.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.customview.MultiImageView;
import com.branetra.marsmerchant.customview.RatingBar;
import com.branetra.marsmerchant.customview.tagview.TagListView;

public class AllCommentsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what marks the bindings as cleared.
   */
  private AllCommentsAdapter.ViewHolder target;

  @UiThread
  public AllCommentsAdapter$ViewHolder_ViewBinding(AllCommentsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each quoted description names the holder field, and it appears in the error raised when the
    // view is absent or of the wrong type.
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvAddTime = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tvAddTime'", TextView.class);
    target.storeScoreRat = Utils.findRequiredViewAsType(source, R.id.store_score_rat, "field 'storeScoreRat'", RatingBar.class);
    target.foodScoreRat = Utils.findRequiredViewAsType(source, R.id.food_score_rat, "field 'foodScoreRat'", RatingBar.class);
    target.forumMvImg = Utils.findRequiredViewAsType(source, R.id.forum_mv_img, "field 'forumMvImg'", MultiImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tvReplyContent'", TextView.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tagview, "field 'tagView'", TagListView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvAttrValue = Utils.findRequiredViewAsType(source, R.id.tv_attr_value, "field 'tvAttrValue'", TextView.class);
    target.tvGoodsTags = Utils.findRequiredViewAsType(source, R.id.tv_goods_tags, "field 'tvGoodsTags'", TextView.class);
    target.replyLl = Utils.findRequiredViewAsType(source, R.id.reply_ll, "field 'replyLl'", LinearLayout.class);
    target.tvReplyAdmin = Utils.findRequiredViewAsType(source, R.id.tv_reply_admin, "field 'tvReplyAdmin'", TextView.class);
    target.imgCommentsEdit = Utils.findRequiredViewAsType(source, R.id.img_comments_edit, "field 'imgCommentsEdit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local variable so the field can be cleared before the views are
    // released.
    AllCommentsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field filled by the constructor is nulled here, so a field added to one list has to be
    // added to the other.
    target.tvNickname = null;
    target.tvAddTime = null;
    target.storeScoreRat = null;
    target.foodScoreRat = null;
    target.forumMvImg = null;
    target.tvContent = null;
    target.tvReplyContent = null;
    target.tagView = null;
    target.tvGoodsName = null;
    target.tvAttrValue = null;
    target.tvGoodsTags = null;
    target.replyLl = null;
    target.tvReplyAdmin = null;
    target.imgCommentsEdit = null;
  }
}
