/*
 * Binds the financial statistics layout's views to FinancialStatisticsActivity's fields, and sends
 * clicks on three views to its single onViewClicked handler. unbind undoes both. Each lookup uses
 * ButterKnife's required-view helpers, which throw if an id is missing or the view has the wrong
 * type, so the layout must contain every id listed here. The three clickable views are also kept
 * in private fields so that unbind can detach their listeners. The bindings can be cleared only
 * once.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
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
import com.branetra.pulltorefresh_lib.SuccessView;

public class FinancialStatisticsActivity_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind. A null value marks the bindings as cleared and makes a second
   * unbind throw.
   */
  private FinancialStatisticsActivity target;

  /**
   * Holds the same view as the activity's titleBackBtn field. unbind nulls the activity fields
   * before it removes listeners, so it needs this separate reference.
   */
  private View titleBackBtnView;
  private View afsOtherMonthView;
  private View titleRightLlView;

  @UiThread
  public FinancialStatisticsActivity_ViewBinding(FinancialStatisticsActivity target) {
    // Searches from the window's decor view, so it finds ids anywhere in the window. It must run
    // after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinancialStatisticsActivity_ViewBinding(final FinancialStatisticsActivity target,
      View source) {
    this.target = target;

    View view;
    // If R.id.title_back is absent or is not an ImageView, this throws, and the quoted description
    // is used in the error message.
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    // For clickable views the lookup and the cast are separate steps, so the untyped view can be
    // kept for listener removal. The description names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.title_back_btn, "field 'titleBackBtn' and method 'onViewClicked'");
    target.titleBackBtn = Utils.castView(view, R.id.title_back_btn, "field 'titleBackBtn'", LinearLayout.class);
    titleBackBtnView = view;
    // The debouncing listener drops clicks that follow too quickly, so a rapid double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call the same handler, so the activity must tell them apart by
        // view id.
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.afsNowMonth = Utils.findRequiredViewAsType(source, R.id.afs_now_month, "field 'afsNowMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.afs_other_month, "field 'afsOtherMonth' and method 'onViewClicked'");
    target.afsOtherMonth = Utils.castView(view, R.id.afs_other_month, "field 'afsOtherMonth'", TextView.class);
    afsOtherMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager, pull-to-refresh list and refresh container are bound as their concrete library
    // types, so the layout must declare exactly these classes.
    target.afsViewpage = Utils.findRequiredViewAsType(source, R.id.afs_viewpage, "field 'afsViewpage'", ViewPager.class);
    target.afsListview = Utils.findRequiredViewAsType(source, R.id.afs_listview, "field 'afsListview'", PullableListView.class);
    target.afsPull = Utils.findRequiredViewAsType(source, R.id.afs_pull, "field 'afsPull'", PullToRefreshLayout.class);
    // The no-data container, text and image are bound alongside the list, which lets the activity
    // switch between list content and an empty state.
    target.noDataRl = Utils.findRequiredViewAsType(source, R.id.no_data_rl, "field 'noDataRl'", RelativeLayout.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'noDataText'", TextView.class);
    target.afsRl = Utils.findRequiredViewAsType(source, R.id.afs_rl, "field 'afsRl'", RelativeLayout.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    // Handled the same way as the back button: look up, cast, keep the view, then attach a
    // debouncing listener.
    view = Utils.findRequiredView(source, R.id.title_right_ll, "field 'titleRightLl' and method 'onViewClicked'");
    target.titleRightLl = Utils.castView(view, R.id.title_right_ll, "field 'titleRightLl'", RelativeLayout.class);
    titleRightLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pull-down header and load-more footer parts are bound one by one, so these ids must also
    // exist in the window's view hierarchy.
    target.pullTitleBg = Utils.findRequiredViewAsType(source, R.id.pull_title_bg, "field 'pullTitleBg'", ImageView.class);
    target.pullIcon = Utils.findRequiredViewAsType(source, R.id.pull_icon, "field 'pullIcon'", ImageView.class);
    target.refreshingIcon = Utils.findRequiredViewAsType(source, R.id.refreshing_icon, "field 'refreshingIcon'", ImageView.class);
    target.stateIv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'stateIv'", ImageView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.successview = Utils.findRequiredViewAsType(source, R.id.successview, "field 'successview'", SuccessView.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RelativeLayout.class);
    target.pullupIcon = Utils.findRequiredViewAsType(source, R.id.pullup_icon, "field 'pullupIcon'", ImageView.class);
    target.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'loadingIcon'", ImageView.class);
    target.loadstateIv = Utils.findRequiredViewAsType(source, R.id.loadstate_iv, "field 'loadstateIv'", ImageView.class);
    target.loadstateTv = Utils.findRequiredViewAsType(source, R.id.loadstate_tv, "field 'loadstateTv'", TextView.class);
    target.loadmoreView = Utils.findRequiredViewAsType(source, R.id.loadmore_view, "field 'loadmoreView'", RelativeLayout.class);
    target.noDataImage = Utils.findRequiredViewAsType(source, R.id.no_data_image, "field 'noDataImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before nulling the field, so the statements below can still
    // reach the activity.
    FinancialStatisticsActivity target = this.target;
    // Calling unbind a second time fails here instead of running again on views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each bound field drops the activity's references to its views once the bindings are
    // released.
    target.titleBack = null;
    target.titleBackBtn = null;
    target.titleText = null;
    target.afsNowMonth = null;
    target.afsOtherMonth = null;
    target.afsViewpage = null;
    target.afsListview = null;
    target.afsPull = null;
    target.noDataRl = null;
    target.noDataText = null;
    target.afsRl = null;
    target.titleRightText = null;
    target.titleRightLl = null;
    target.pullTitleBg = null;
    target.pullIcon = null;
    target.refreshingIcon = null;
    target.stateIv = null;
    target.stateTv = null;
    target.successview = null;
    target.headView = null;
    target.pullupIcon = null;
    target.loadingIcon = null;
    target.loadstateIv = null;
    target.loadstateTv = null;
    target.loadmoreView = null;
    target.noDataImage = null;

    // Each anonymous listener captured the activity as its final target. Removing the listeners
    // stops the views from holding the activity through them.
    titleBackBtnView.setOnClickListener(null);
    titleBackBtnView = null;
    afsOtherMonthView.setOnClickListener(null);
    afsOtherMonthView = null;
    titleRightLlView.setOnClickListener(null);
    titleRightLlView = null;
  }
}
