/*
 * Wires a StatisticsAdpter.ViewHolder to its row. The constructor fills the order number, time and
 * amount text views from the source view through Butter Knife's required lookup, which fails if a
 * view is absent or of another type, and unbind releases them.
 */
package com.branetra.marsmerchant.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;

public class StatisticsAdpter$ViewHolder_ViewBinding implements Unbinder {
  private StatisticsAdpter.ViewHolder target;

  @UiThread
  public StatisticsAdpter$ViewHolder_ViewBinding(StatisticsAdpter.ViewHolder target, View source) {
    this.target = target;

    target.tvTvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_tv_order_sn, "field 'tvTvOrderSn'", TextView.class);
    target.tvShippingTime = Utils.findRequiredViewAsType(source, R.id.tv_shipping_time, "field 'tvShippingTime'", TextView.class);
    target.tvSaleAmount = Utils.findRequiredViewAsType(source, R.id.tv_sale_amount, "field 'tvSaleAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsAdpter.ViewHolder target = this.target;
    // Calling unbind twice throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTvOrderSn = null;
    target.tvShippingTime = null;
    target.tvSaleAmount = null;
  }
}
