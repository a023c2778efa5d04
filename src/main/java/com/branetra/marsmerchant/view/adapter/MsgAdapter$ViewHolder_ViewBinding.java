/*
 * Binds the eight view fields of MsgAdapter.ViewHolder to views found by id in an order-message
 * row, and nulls them again in unbind. The constructor sets every field together. Each lookup
 * fails if its id is not found. Seven lookups also fail if the view is not a TextView. unbind
 * works once: it clears the stored target before the fields, so a repeat call throws instead of
 * touching the holder again.
 */
package com.branetra.marsmerchant.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;

public class MsgAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder under binding; null once unbind has run.
   */
  private MsgAdapter.ViewHolder target;

  @UiThread
  public MsgAdapter$ViewHolder_ViewBinding(MsgAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imlnOrderCode = Utils.findRequiredViewAsType(source, R.id.imln_order_code, "field 'imlnOrderCode'", TextView.class);
    target.imlnOrderMoney = Utils.findRequiredViewAsType(source, R.id.imln_order_money, "field 'imlnOrderMoney'", TextView.class);
    target.imlnOrderTime = Utils.findRequiredViewAsType(source, R.id.imln_order_time, "field 'imlnOrderTime'", TextView.class);
    target.imlnOrderAlert = Utils.findRequiredViewAsType(source, R.id.imln_order_alert, "field 'imlnOrderAlert'", TextView.class);
    // Looked up as a plain View with no type check, since the holder field is declared as View.
    target.imlnOrderView = Utils.findRequiredView(source, R.id.imln_order_view, "field 'imlnOrderView'");
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgAdapter.ViewHolder target = this.target;
    // Reached on any unbind after the first, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPoint = null;
    target.tvTitle = null;
    target.imlnOrderCode = null;
    target.imlnOrderMoney = null;
    target.imlnOrderTime = null;
    target.imlnOrderAlert = null;
    target.imlnOrderView = null;
    target.tvDelete = null;
  }
}
