/*
 * Fills the goods-row holder's five view fields with the views found by id inside one goods row,
 * and sets them back to null on unbind. The constructor must run on the UI thread. Every id must
 * be present and of the right class, or the lookup throws instead of leaving a field null. unbind
 * works only once: it clears its own target reference first, so a second call hits the null check
 * and throws IllegalStateException.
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

public class MaterialOrderAdapter$MaterialGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MaterialOrderAdapter.MaterialGoodsAdapter.ViewHolder target;

  @UiThread
  public MaterialOrderAdapter$MaterialGoodsAdapter$ViewHolder_ViewBinding(MaterialOrderAdapter.MaterialGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted text names the field in the exception message if the view is absent or has
    // another class.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.item_mall_iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.item_mall_tv_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.item_mall_tv_number, "field 'tvNumber'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.item_mall_tv_price, "field 'tvPrice'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.item_mall_tv_spec, "field 'tvSpec'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialOrderAdapter.MaterialGoodsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
    target.tvNumber = null;
    target.tvPrice = null;
    target.tvSpec = null;
  }
}
