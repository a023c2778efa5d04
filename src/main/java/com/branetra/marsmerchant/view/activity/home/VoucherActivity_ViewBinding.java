/*
 * Wires VoucherActivity's annotated fields to the views under a root view. It looks up each field
 * by id with a checked type. It also attaches debounced click listeners to the back and save
 * containers, and both call target.onViewClicked. unbind() nulls every bound field and detaches
 * both listeners; calling it a second time throws.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;
import com.suke.widget.SwitchButton;

public class VoucherActivity_ViewBinding implements Unbinder {
  /**
   * The target is set to null by unbind(), which is how a repeated unbind is detected.
   */
  private VoucherActivity target;

  /**
   * The two clickable views are kept here so unbind() can remove their listeners after the
   * target's fields are cleared.
   */
  private View titleBackBtnView;

  private View titleRightLlView;

  @UiThread
  public VoucherActivity_ViewBinding(VoucherActivity target) {
    // With no root given, the activity's window decor view is searched, so the layout must already
    // be set, as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoucherActivity_ViewBinding(final VoucherActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method if the id is missing
    // from the layout. castView then checks that the view has the declared type.
    view = Utils.findRequiredView(source, R.id.title_back_btn, "field 'titleBackBtn' and method 'onViewClicked'");
    target.titleBackBtn = Utils.castView(view, R.id.title_back_btn, "field 'titleBackBtn'", LinearLayout.class);
    titleBackBtnView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not call onViewClicked
    // twice within the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_ll, "field 'titleRightLl' and method 'onViewClicked'");
    target.titleRightLl = Utils.castView(view, R.id.title_right_ll, "field 'titleRightLl'", RelativeLayout.class);
    titleRightLlView = view;
    // The save container uses the same debounced route into onViewClicked, where save() is chosen
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editCashMoney = Utils.findRequiredViewAsType(source, R.id.edit_cash_money, "field 'editCashMoney'", EditText.class);
    target.eidtCashHour = Utils.findRequiredViewAsType(source, R.id.eidt_cash_hour, "field 'eidtCashHour'", EditText.class);
    target.eidtCashMaxMoney = Utils.findRequiredViewAsType(source, R.id.eidt_cash_max_money, "field 'eidtCashMaxMoney'", EditText.class);
    target.eidtCashMinMoney = Utils.findRequiredViewAsType(source, R.id.eidt_cash_min_money, "field 'eidtCashMinMoney'", EditText.class);
    target.swicthCashCoupon = Utils.findRequiredViewAsType(source, R.id.swicth_cash_coupon, "field 'swicthCashCoupon'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherActivity target = this.target;
    // A second unbind() throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBackBtn = null;
    target.titleBack = null;
    target.titleText = null;
    target.titleRightText = null;
    target.titleRightLl = null;
    target.editCashMoney = null;
    target.eidtCashHour = null;
    target.eidtCashMaxMoney = null;
    target.eidtCashMinMoney = null;
    target.swicthCashCoupon = null;

    // Removing the listeners stops a later click from reaching an activity whose fields are now
    // null.
    titleBackBtnView.setOnClickListener(null);
    titleBackBtnView = null;
    titleRightLlView.setOnClickListener(null);
    titleRightLlView = null;
  }
}
