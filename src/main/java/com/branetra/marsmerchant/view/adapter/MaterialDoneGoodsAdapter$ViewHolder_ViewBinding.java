/*
 * Connects the finished-order row holder's five view fields to the views with matching ids and
 * clears them on unbind. Each lookup uses Utils.findRequiredViewAsType, so a missing view or one
 * of the wrong class makes construction throw at once.
 */
package com.branetra.marsmerchant.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;

public class MaterialDoneGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MaterialDoneGoodsAdapter.ViewHolder target;

  @UiThread
  public MaterialDoneGoodsAdapter$ViewHolder_ViewBinding(MaterialDoneGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.item_mall_iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.item_mall_tv_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.item_mall_tv_number, "field 'tvNumber'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.item_mall_tv_price, "field 'tvPrice'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.item_mall_tv_spec, "field 'tvSpec'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialDoneGoodsAdapter.ViewHolder target = this.target;
    // A null target means the bindings were already released; a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled only after the target reference is gone, which keeps the check above
    // reliable.
    target.ivLogo = null;
    target.tvName = null;
    target.tvNumber = null;
    target.tvPrice = null;
    target.tvSpec = null;
  }
}
