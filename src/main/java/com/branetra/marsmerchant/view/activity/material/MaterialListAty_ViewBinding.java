/*
 * Attaches MaterialListAty's view fields to views found under a root view, routes clicks on six of
 * them to the activity's single onViewClicked(View) handler, and undoes both in unbind. For each
 * required view, the constructor looks it up, checks and casts it to the field's type, and assigns
 * it on the target. For each clickable view, it also keeps the view in a private field so unbind
 * can later detach its listener. The constructor must run after the activity's content is set, and
 * unbind may run only once; a second call throws.
 */
package com.branetra.marsmerchant.view.activity.material;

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
import com.branetra.marsmerchant.customview.MyGridView;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableScrollView;
import com.branetra.pulltorefresh_lib.SuccessView;

public class MaterialListAty_ViewBinding implements Unbinder {
  /**
   * Held only to detect a repeated unbind; unbind sets it to null before clearing anything else.
   */
  private MaterialListAty target;

  /**
   * These six fields keep each clickable view so unbind can remove its listener; each listener
   * captures target, so a listener left attached would keep the activity reachable from the view.
   */
  private View view2131689664;

  private View view2131689981;

  private View view2131689977;

  private View view2131689978;

  private View view2131689979;

  private View view2131689980;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's whole window
   * can be found; the content view must already be set, or the required lookups fail.
   */
  @UiThread
  public MaterialListAty_ViewBinding(MaterialListAty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the main thread. Each lookup names the field, and the method where there is one,
   * so a missing or wrongly typed view fails with a message pointing at this binding.
   */
  @UiThread
  public MaterialListAty_ViewBinding(final MaterialListAty target, View source) {
    this.target = target;

    View view;
    // The untyped view is fetched first because it is also needed as the click source; castView
    // then checks it against the field's type.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131689664 = view;
    // The debouncing wrapper ignores repeat clicks that arrive in quick succession, so one tap
    // cannot run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views call the same handler with the clicked view, so the activity must
        // tell them apart by id.
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are looked up and type-checked in one step; only their fields
    // are set.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_orderList, "field 'tvOrderList' and method 'onViewClicked'");
    target.tvOrderList = Utils.castView(view, R.id.tv_orderList, "field 'tvOrderList'", TextView.class);
    view2131689977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new, "field 'tvNew' and method 'onViewClicked'");
    target.tvNew = Utils.castView(view, R.id.tv_new, "field 'tvNew'", TextView.class);
    view2131689978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sale, "field 'tvSale' and method 'onViewClicked'");
    target.tvSale = Utils.castView(view, R.id.tv_sale, "field 'tvSale'", TextView.class);
    view2131689979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_category, "field 'tvCategory' and method 'onViewClicked'");
    target.tvCategory = Utils.castView(view, R.id.tv_category, "field 'tvCategory'", TextView.class);
    view2131689980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    target.llNetworkError = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'llNetworkError'", LinearLayout.class);
    target.pullTitleBg = Utils.findRequiredViewAsType(source, R.id.pull_title_bg, "field 'pullTitleBg'", ImageView.class);
    target.pullIcon = Utils.findRequiredViewAsType(source, R.id.pull_icon, "field 'pullIcon'", ImageView.class);
    target.refreshingIcon = Utils.findRequiredViewAsType(source, R.id.refreshing_icon, "field 'refreshingIcon'", ImageView.class);
    target.stateIv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'stateIv'", ImageView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.successview = Utils.findRequiredViewAsType(source, R.id.successview, "field 'successview'", SuccessView.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RelativeLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PullableScrollView.class);
    target.pullUpIcon = Utils.findRequiredViewAsType(source, R.id.pullup_icon, "field 'pullUpIcon'", ImageView.class);
    target.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'loadingIcon'", ImageView.class);
    target.loadstateIv = Utils.findRequiredViewAsType(source, R.id.loadstate_iv, "field 'loadstateIv'", ImageView.class);
    target.loadstateTv = Utils.findRequiredViewAsType(source, R.id.loadstate_tv, "field 'loadstateTv'", TextView.class);
    target.loadmoreView = Utils.findRequiredViewAsType(source, R.id.loadmore_view, "field 'loadmoreView'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshLayout'", PullToRefreshLayout.class);
    target.noDataImage = Utils.findRequiredViewAsType(source, R.id.no_data_image, "field 'noDataImage'", ImageView.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'noDataText'", TextView.class);
    target.noDataRl = Utils.findRequiredViewAsType(source, R.id.no_data_rl, "field 'noDataRl'", RelativeLayout.class);
    // The cart icon is bound last but is handled the same way as the other clickable views.
    view = Utils.findRequiredView(source, R.id.ivShopCar, "field 'ivShopCar' and method 'onViewClicked'");
    target.ivShopCar = Utils.castView(view, R.id.ivShopCar, "field 'ivShopCar'", ImageView.class);
    view2131689981 = view;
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
    // Reading and clearing target first makes a second unbind throw instead of nulling fields on
    // an activity that has already been released.
    MaterialListAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to views of a layout that may be
    // destroyed, so later use fails with a NullPointerException instead of acting on stale views.
    target.imgBack = null;
    target.tvTitle = null;
    target.tvOrderList = null;
    target.tvNew = null;
    target.tvSale = null;
    target.tvCategory = null;
    target.tvRefresh = null;
    target.llNetworkError = null;
    target.pullTitleBg = null;
    target.pullIcon = null;
    target.refreshingIcon = null;
    target.stateIv = null;
    target.stateTv = null;
    target.successview = null;
    target.headView = null;
    target.gridView = null;
    target.scrollView = null;
    target.pullUpIcon = null;
    target.loadingIcon = null;
    target.loadstateIv = null;
    target.loadstateTv = null;
    target.loadmoreView = null;
    target.refreshLayout = null;
    target.noDataImage = null;
    target.noDataText = null;
    target.noDataRl = null;
    target.ivShopCar = null;

    // Detaching each listener cuts the reference from the view back to the activity held by the
    // anonymous listener; the view field is then cleared too.
    view2131689664.setOnClickListener(null);
    view2131689664 = null;
    view2131689977.setOnClickListener(null);
    view2131689977 = null;
    view2131689978.setOnClickListener(null);
    view2131689978 = null;
    view2131689979.setOnClickListener(null);
    view2131689979 = null;
    view2131689980.setOnClickListener(null);
    view2131689980 = null;
    view2131689981.setOnClickListener(null);
    view2131689981 = null;
  }
}
