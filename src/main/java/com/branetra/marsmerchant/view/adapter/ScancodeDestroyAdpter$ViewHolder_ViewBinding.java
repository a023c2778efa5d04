/*
 * Binds the three TextView fields of ScancodeDestroyAdpter.ViewHolder to views found by id in a
 * row. The constructor fills them together, and any lookup fails if the view is missing or is not
 * a TextView. unbind nulls the stored target before the fields, so only the first call succeeds
 * and any later call throws.
 */
package com.branetra.marsmerchant.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;

public class ScancodeDestroyAdpter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder filled by the constructor; null after unbind.
   */
  private ScancodeDestroyAdpter.ViewHolder target;

  @UiThread
  public ScancodeDestroyAdpter$ViewHolder_ViewBinding(ScancodeDestroyAdpter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_tv_order_sn, "field 'tvTvOrderSn'", TextView.class);
    target.tvShippingTime = Utils.findRequiredViewAsType(source, R.id.tv_shipping_time, "field 'tvShippingTime'", TextView.class);
    target.tvSaleAmount = Utils.findRequiredViewAsType(source, R.id.tv_sale_amount, "field 'tvSaleAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScancodeDestroyAdpter.ViewHolder target = this.target;
    // Met on a repeated unbind, once the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTvOrderSn = null;
    target.tvShippingTime = null;
    target.tvSaleAmount = null;
  }
}
