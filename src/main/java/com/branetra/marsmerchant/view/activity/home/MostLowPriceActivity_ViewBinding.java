/*
 * Binds MostLowPriceActivity's title bar and price input into its fields and routes clicks on the
 * back button and the right-hand save area to onViewClicked. Both clickable views are kept here so
 * unbind can remove their listeners and null the target's fields. unbind may run only once.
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

public class MostLowPriceActivity_ViewBinding implements Unbinder {
  private MostLowPriceActivity target;

  /**
   * Kept only so unbind can detach the back button's listener.
   */
  private View titleBackBtnView;

  private View titleRightLlView;

  @UiThread
  public MostLowPriceActivity_ViewBinding(MostLowPriceActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MostLowPriceActivity_ViewBinding(final MostLowPriceActivity target, View source) {
    this.target = target;

    View view;
    // title_back is only assigned and gets no listener; clicks are handled by its container,
    // title_back_btn.
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_back_btn, "field 'titleBackBtn' and method 'onViewClicked'");
    target.titleBackBtn = Utils.castView(view, R.id.title_back_btn, "field 'titleBackBtn'", LinearLayout.class);
    titleBackBtnView = view;
    // The debouncing listener filters rapid repeat clicks, so a double tap on save does not start
    // two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call onViewClicked, which switches on the view id to choose between going
        // back and saving.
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
    target.editStartPrice = Utils.findRequiredViewAsType(source, R.id.edit_start_price, "field 'editStartPrice'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MostLowPriceActivity target = this.target;
    // Once the first call has nulled target, any later unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleBackBtn = null;
    target.titleText = null;
    target.titleRightText = null;
    target.titleRightLl = null;
    target.editStartPrice = null;

    // The anonymous listeners hold the activity, so removing them releases it from the views.
    titleBackBtnView.setOnClickListener(null);
    titleBackBtnView = null;
    titleRightLlView.setOnClickListener(null);
    titleRightLlView = null;
  }
}
