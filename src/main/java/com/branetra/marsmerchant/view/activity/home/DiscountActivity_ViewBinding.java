/*
 * Connects DiscountActivity's layout to its fields. Taps on the back button, the help area and the
 * four discount entries are sent to the activity's onViewClicked. Each view is looked up under the
 * source root, checked against the field's type and assigned to the target. The six clickable
 * views are also stored here so unbind can drop their listeners. Build the binding on the UI
 * thread after the layout is set, and call unbind only once.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;
import com.suke.widget.SwitchButton;

public class DiscountActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks the binding as already released.
   */
  private DiscountActivity target;

  /**
   * This field and the five View fields below it hold the clickable views only for unbind. unbind
   * clears their listeners so they stop referencing the target.
   */
  private View titleBackBtnView;

  private View titleRightLlView;

  private View mostLowPriceTextView;

  private View firstSingleTextView;

  private View voucherTextView;

  private View fullCutTextView;

  @UiThread
  public DiscountActivity_ViewBinding(DiscountActivity target) {
    // Searches the window's decor view, so setContentView must have run before this binding is
    // made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscountActivity_ViewBinding(final DiscountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not of the given class.
    // The string is the field name used in that message.
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_back_btn, "field 'titleBackBtn' and method 'onViewClicked'");
    target.titleBackBtn = Utils.castView(view, R.id.title_back_btn, "field 'titleBackBtn'", LinearLayout.class);
    titleBackBtnView = view;
    // Every click listener here forwards to the same onViewClicked, which dispatches on the view
    // id. The debouncing base class suppresses a further click until the current one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_ll, "field 'titleRightLl' and method 'onViewClicked'");
    target.titleRightLl = Utils.castView(view, R.id.title_right_ll, "field 'titleRightLl'", RelativeLayout.class);
    titleRightLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textView45 = Utils.findRequiredViewAsType(source, R.id.textView45, "field 'textView45'", TextView.class);
    // Finding and casting in two steps leaves the untyped view available to receive a listener and
    // to be kept for unbind.
    view = Utils.findRequiredView(source, R.id.most_low_priceText, "field 'mostLowPriceText' and method 'onViewClicked'");
    target.mostLowPriceText = Utils.castView(view, R.id.most_low_priceText, "field 'mostLowPriceText'", TextView.class);
    mostLowPriceTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.first_singleText, "field 'firstSingleText' and method 'onViewClicked'");
    target.firstSingleText = Utils.castView(view, R.id.first_singleText, "field 'firstSingleText'", TextView.class);
    firstSingleTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voucherText, "field 'voucherText' and method 'onViewClicked'");
    target.voucherText = Utils.castView(view, R.id.voucherText, "field 'voucherText'", TextView.class);
    voucherTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.full_cutText, "field 'fullCutText' and method 'onViewClicked'");
    target.fullCutText = Utils.castView(view, R.id.full_cutText, "field 'fullCutText'", TextView.class);
    fullCutTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUseBonus = Utils.findRequiredViewAsType(source, R.id.tv_use_bonus, "field 'tvUseBonus'", TextView.class);
    // The switch gets no listener here; DiscountActivity registers its own change listener on it.
    target.useBonus = Utils.findRequiredViewAsType(source, R.id.use_bonus, "field 'useBonus'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountActivity target = this.target;
    // target is nulled before the fields, so a second call fails fast with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleBackBtn = null;
    target.titleText = null;
    target.titleRightText = null;
    target.titleRightLl = null;
    target.textView45 = null;
    target.mostLowPriceText = null;
    target.firstSingleText = null;
    target.voucherText = null;
    target.fullCutText = null;
    target.tvUseBonus = null;
    target.useBonus = null;

    // Detaching the listeners removes the references to the activity held by the anonymous
    // listener classes.
    titleBackBtnView.setOnClickListener(null);
    titleBackBtnView = null;
    titleRightLlView.setOnClickListener(null);
    titleRightLlView = null;
    mostLowPriceTextView.setOnClickListener(null);
    mostLowPriceTextView = null;
    firstSingleTextView.setOnClickListener(null);
    firstSingleTextView = null;
    voucherTextView.setOnClickListener(null);
    voucherTextView = null;
    fullCutTextView.setOnClickListener(null);
    fullCutTextView = null;
  }
}
