/*
 * Butter Knife view binding for CertificationInfoActivity. The constructor finds each required
 * view by id and casts it into the activity's annotated fields. It also attaches debouncing click
 * listeners that forward to onViewClicked. unbind() reverses all of this and may run only once.
 */
package com.branetra.marsmerchant.view.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;

public class CertificationInfoActivity_ViewBinding implements Unbinder {
  private CertificationInfoActivity target;

  private View titleBackBtnView;
  private View titleRightLlView;

  @UiThread
  public CertificationInfoActivity_ViewBinding(CertificationInfoActivity target) {
    // Uses the window's decor view as the root to search for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationInfoActivity_ViewBinding(final CertificationInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field if the id is absent or the view
    // has a different type.
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    target.aciShopName = Utils.findRequiredViewAsType(source, R.id.aci_shop_name, "field 'aciShopName'", TextView.class);
    target.aciShopZone = Utils.findRequiredViewAsType(source, R.id.aci_shop_zone, "field 'aciShopZone'", TextView.class);
    target.aciShopAddress = Utils.findRequiredViewAsType(source, R.id.aci_shop_address, "field 'aciShopAddress'", TextView.class);
    target.aciShopDetail = Utils.findRequiredViewAsType(source, R.id.aci_shop_detail, "field 'aciShopDetail'", TextView.class);
    target.aciDelivery = Utils.findRequiredViewAsType(source, R.id.aci_delivery, "field 'aciDelivery'", TextView.class);
    target.aciName = Utils.findRequiredViewAsType(source, R.id.aci_name, "field 'aciName'", TextView.class);
    target.aciIDCard = Utils.findRequiredViewAsType(source, R.id.aci_IDCard, "field 'aciIDCard'", TextView.class);
    target.aciImage = Utils.findRequiredViewAsType(source, R.id.aci_image, "field 'aciImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_back_btn, "method 'onViewClicked'");
    titleBackBtnView = view;
    // Both clickable views forward to the same onViewClicked, which switches on the view id; the
    // debouncing listener filters rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_ll, "method 'onViewClicked'");
    titleRightLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationInfoActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.titleRightText = null;
    target.aciShopName = null;
    target.aciShopZone = null;
    target.aciShopAddress = null;
    target.aciShopDetail = null;
    target.aciDelivery = null;
    target.aciName = null;
    target.aciIDCard = null;
    target.aciImage = null;

    // Removing the listeners releases the anonymous classes that hold the activity.
    titleBackBtnView.setOnClickListener(null);
    titleBackBtnView = null;
    titleRightLlView.setOnClickListener(null);
    titleRightLlView = null;
  }
}
