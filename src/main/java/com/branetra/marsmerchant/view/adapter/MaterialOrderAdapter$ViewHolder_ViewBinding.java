/*
 * Fills the order-row holder's six view fields with the views found by id inside one order row,
 * and sets them back to null on unbind. The constructor runs on the UI thread. Each lookup throws
 * if its view is missing or has the wrong class, so no field is left silently null. unbind is
 * one-shot: it drops the target before clearing the fields, and a repeat call finds the reference
 * null and throws.
 */
package com.branetra.marsmerchant.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.customview.MyListView;

public class MaterialOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MaterialOrderAdapter.ViewHolder target;

  @UiThread
  public MaterialOrderAdapter$ViewHolder_ViewBinding(MaterialOrderAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvNo = Utils.findRequiredViewAsType(source, R.id.materialOrder_tv_no, "field 'tvNo'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.materialOrder_tv_status, "field 'tvStatus'", TextView.class);
    // The goods list must be the custom MyListView class itself, not just any ListView, or the
    // typed lookup fails.
    target.listViewGoods = Utils.findRequiredViewAsType(source, R.id.materialOrder_listView_goods, "field 'listViewGoods'", MyListView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.materialOrder_tv_totalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvBtn1 = Utils.findRequiredViewAsType(source, R.id.materialOrder_tv_btn1, "field 'tvBtn1'", TextView.class);
    target.tvBtn2 = Utils.findRequiredViewAsType(source, R.id.materialOrder_tv_btn2, "field 'tvBtn2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialOrderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target here is what makes a later unbind fail at the check above.
    this.target = null;

    target.tvNo = null;
    target.tvStatus = null;
    target.listViewGoods = null;
    target.tvTotalPrice = null;
    target.tvBtn1 = null;
    target.tvBtn2 = null;
  }
}
