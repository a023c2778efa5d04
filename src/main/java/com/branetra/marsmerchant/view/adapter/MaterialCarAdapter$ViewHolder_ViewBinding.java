/*
 * Connects the cart row holder's seven view fields to the views with matching ids in its row, and
 * releases them again. The constructor fills each field with Utils.findRequiredViewAsType, which
 * throws if a required view is missing or has the wrong class, so binding fails at once rather
 * than on first use.
 */
package com.branetra.marsmerchant.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.customview.NumberEditView;

public class MaterialCarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MaterialCarAdapter.ViewHolder target;

  @UiThread
  public MaterialCarAdapter$ViewHolder_ViewBinding(MaterialCarAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.item_mall_iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.item_mall_tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.item_mall_tv_desc, "field 'tvDesc'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.item_mall_tv_price, "field 'tvPrice'", TextView.class);
    target.numberEditView = Utils.findRequiredViewAsType(source, R.id.item_mall_tv_number, "field 'numberEditView'", NumberEditView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.item_checkBox, "field 'checkBox'", CheckBox.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.item_tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialCarAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran; the holder reference is cleared before its fields,
    // so any second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the holder drop its references to the row's views.
    target.ivLogo = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvPrice = null;
    target.numberEditView = null;
    target.checkBox = null;
    target.tvDelete = null;
  }
}
