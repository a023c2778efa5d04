/*
 * Wires a ShopEnvironmentalAdapter.ViewHolder to its row. The constructor looks up the delete and
 * main image views in the source view through Butter Knife's required lookup, which fails if
 * either view is absent or of another type, and unbind releases them.
 */
package com.branetra.marsmerchant.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;

public class ShopEnvironmentalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopEnvironmentalAdapter.ViewHolder target;

  @UiThread
  public ShopEnvironmentalAdapter$ViewHolder_ViewBinding(ShopEnvironmentalAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.deleImg = Utils.findRequiredViewAsType(source, R.id.deletImg, "field 'deleImg'", ImageView.class);
    target.maintainImg = Utils.findRequiredViewAsType(source, R.id.maintainImg, "field 'maintainImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopEnvironmentalAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleImg = null;
    target.maintainImg = null;
  }
}
