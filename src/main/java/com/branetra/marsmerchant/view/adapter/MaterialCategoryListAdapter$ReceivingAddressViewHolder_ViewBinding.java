/*
 * Binds the category row holder's only field, tvName, to the view with id item_area_tv_name and
 * clears it on unbind. A missing view makes the constructor throw. A second unbind also throws,
 * because the target reference is nulled before the field.
 */
package com.branetra.marsmerchant.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;

public class MaterialCategoryListAdapter$ReceivingAddressViewHolder_ViewBinding implements Unbinder {
  private MaterialCategoryListAdapter.ReceivingAddressViewHolder target;

  @UiThread
  public MaterialCategoryListAdapter$ReceivingAddressViewHolder_ViewBinding(
      MaterialCategoryListAdapter.ReceivingAddressViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.item_area_tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialCategoryListAdapter.ReceivingAddressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
