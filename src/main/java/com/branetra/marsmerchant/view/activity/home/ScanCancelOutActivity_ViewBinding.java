/*
 * Connects ScanCancelOutActivity's annotated fields and its onViewClicked handler to the views of
 * a layout, and undoes that in unbind. The constructor finds each view by id, casts it to the
 * field's type and assigns it. The back button, the right title area and submit also get a
 * DebouncingOnClickListener that forwards to onViewClicked. Those three views are kept in the
 * numbered fields, so unbind can detach their listeners. unbind clears every field and may run
 * only once.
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
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableListView;

public class ScanCancelOutActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private ScanCancelOutActivity target;

  /**
   * Kept only so unbind can remove the click listener attached to this view; the two fields below
   * serve the same purpose.
   */
  private View view2131689857;

  private View view2131690760;

  private View view2131689798;

  @UiThread
  public ScanCancelOutActivity_ViewBinding(ScanCancelOutActivity target) {
    // Searches from the window's decor view, so it only finds the views once the content view has
    // been set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanCancelOutActivity_ViewBinding(final ScanCancelOutActivity target, View source) {
    this.target = target;

    View view;
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    // A missing id makes findRequiredView throw, and the message names the field and method,
    // instead of leaving a null field behind.
    view = Utils.findRequiredView(source, R.id.title_back_btn, "field 'titleBackBtn' and method 'onViewClicked'");
    target.titleBackBtn = Utils.castView(view, R.id.title_back_btn, "field 'titleBackBtn'", LinearLayout.class);
    view2131689857 = view;
    // DebouncingOnClickListener drops clicks that come in close succession, so a quick double tap
    // on submit starts one lookup.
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
    view2131690760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTodayCount = Utils.findRequiredViewAsType(source, R.id.tv_today_count, "field 'tvTodayCount'", TextView.class);
    target.textView94 = Utils.findRequiredViewAsType(source, R.id.textView94, "field 'textView94'", TextView.class);
    target.tvTodaySum = Utils.findRequiredViewAsType(source, R.id.tv_today_sum, "field 'tvTodaySum'", TextView.class);
    target.editScancode = Utils.findRequiredViewAsType(source, R.id.edit_scancode, "field 'editScancode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view2131689798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textView97 = Utils.findRequiredViewAsType(source, R.id.textView97, "field 'textView97'", TextView.class);
    target.orderList = Utils.findRequiredViewAsType(source, R.id.order_List, "field 'orderList'", PullableListView.class);
    target.ascoPull = Utils.findRequiredViewAsType(source, R.id.asco_pull, "field 'ascoPull'", PullToRefreshLayout.class);
    target.noDataRl = Utils.findRequiredViewAsType(source, R.id.no_data_rl, "field 'noDataRl'", RelativeLayout.class);
    target.noDataImage = Utils.findRequiredViewAsType(source, R.id.no_data_image, "field 'noDataImage'", ImageView.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'noDataText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanCancelOutActivity target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleBackBtn = null;
    target.titleText = null;
    target.titleRightText = null;
    target.titleRightLl = null;
    target.tvTodayCount = null;
    target.textView94 = null;
    target.tvTodaySum = null;
    target.editScancode = null;
    target.tvSubmit = null;
    target.textView97 = null;
    target.orderList = null;
    target.ascoPull = null;
    target.noDataRl = null;
    target.noDataImage = null;
    target.noDataText = null;

    // Listeners capture the activity, so they are detached before the references are dropped, and
    // the views stop holding it.
    view2131689857.setOnClickListener(null);
    view2131689857 = null;
    view2131690760.setOnClickListener(null);
    view2131690760 = null;
    view2131689798.setOnClickListener(null);
    view2131689798 = null;
  }
}
