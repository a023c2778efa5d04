/*
 * Binds the views of IncomeAty's layout into the activity's fields and sends clicks on the back
 * image, month label and refresh label to the activity's single onClick method. The constructors
 * look up every view by id from a root view, cast it to its field's type and assign it straight
 * into the target. The three clickable views are also kept in this binding so that unbind can
 * detach their listeners. unbind must run at most once, on the UI thread; it clears the target's
 * view fields and the listeners.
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
import com.branetra.marsmerchant.customview.MyListView;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableScrollView;

/**
 * Unbinder implementation; target stays non-null from construction until the first unbind call,
 * and that null is what marks the binding as spent.
 */
public class IncomeAty_ViewBinding implements Unbinder {
  private IncomeAty target;

  /**
   * The img_back view, kept only so unbind can remove the click listener set on it.
   */
  private View view2131689664;

  private View view2131690218;

  private View view2131690617;

  @UiThread
  public IncomeAty_ViewBinding(IncomeAty target) {
    // Uses the window's decor view as the search root, so any view in the whole activity window
    // can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncomeAty_ViewBinding(final IncomeAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131689664 = view;
    // Butter Knife's debouncing listener filters repeated rapid clicks before calling doClick, so
    // a double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call the same onClick, so IncomeAty must tell them apart by
        // the id of the view it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onClick'");
    target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", TextView.class);
    view2131690218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onClick'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    view2131690617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are only assigned to fields and get no listeners, so unbind only has to
    // null these fields.
    target.llNetworkError = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'llNetworkError'", LinearLayout.class);
    target.pullTitleBg = Utils.findRequiredViewAsType(source, R.id.pull_title_bg, "field 'pullTitleBg'", ImageView.class);
    target.pullIcon = Utils.findRequiredViewAsType(source, R.id.pull_icon, "field 'pullIcon'", ImageView.class);
    target.refreshingIcon = Utils.findRequiredViewAsType(source, R.id.refreshing_icon, "field 'refreshingIcon'", ImageView.class);
    target.stateIv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'stateIv'", ImageView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PullableScrollView.class);
    target.pullupIcon = Utils.findRequiredViewAsType(source, R.id.pullup_icon, "field 'pullupIcon'", ImageView.class);
    target.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'loadingIcon'", ImageView.class);
    target.loadstateIv = Utils.findRequiredViewAsType(source, R.id.loadstate_iv, "field 'loadstateIv'", ImageView.class);
    target.loadstateTv = Utils.findRequiredViewAsType(source, R.id.loadstate_tv, "field 'loadstateTv'", TextView.class);
    target.loadmoreView = Utils.findRequiredViewAsType(source, R.id.loadmore_view, "field 'loadmoreView'", RelativeLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", PullToRefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.no_data_rl, "field 'llNoData'", RelativeLayout.class);
    target.noDataImage = Utils.findRequiredViewAsType(source, R.id.no_data_image, "field 'noDataImage'", ImageView.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'noDataText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeAty target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first means a repeated call reaches the guard above even if a later step
    // throws.
    this.target = null;

    // Nulling the fields lets the activity drop its references to views from a layout that is
    // being torn down.
    target.imgBack = null;
    target.tvMonth = null;
    target.tvRefresh = null;
    target.llNetworkError = null;
    target.pullTitleBg = null;
    target.pullIcon = null;
    target.refreshingIcon = null;
    target.stateIv = null;
    target.stateTv = null;
    target.headView = null;
    target.listView = null;
    target.scrollView = null;
    target.pullupIcon = null;
    target.loadingIcon = null;
    target.loadstateIv = null;
    target.loadstateTv = null;
    target.loadmoreView = null;
    target.refreshView = null;
    target.llNoData = null;
    target.noDataImage = null;
    target.noDataText = null;

    // The listeners are anonymous classes that capture target, so removing them breaks the link
    // from the views back to the activity.
    view2131689664.setOnClickListener(null);
    view2131689664 = null;
    view2131690218.setOnClickListener(null);
    view2131690218 = null;
    view2131690617.setOnClickListener(null);
    view2131690617 = null;
  }
}
