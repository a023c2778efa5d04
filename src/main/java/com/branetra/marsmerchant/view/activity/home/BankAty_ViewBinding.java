/*
 * Binds BankAty's view fields to views in its layout and routes clicks on six of them (back, both
 * tabs, refresh, add bar and empty-view button) to BankAty.onClick. The one-argument constructor
 * uses the activity's decor view as the root for all lookups. Each lookup is required, so a
 * missing id or a view of the wrong type fails at bind time instead of leaving a null field. The
 * clickable views are also kept here so unbind can detach their listeners. unbind clears
 * everything and may run only once.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.customview.MyListView;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableScrollView;

public class BankAty_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set to null by unbind, which also marks the bindings as cleared.
   */
  private BankAty target;

  /**
   * Clickable views kept so unbind can remove their click listeners. The other views need no
   * cleanup here.
   */
  private View imgBackView;
  private View tvBankView;
  private View tvAliView;
  private View tvRefreshView;
  private View llAddView;
  private View noDataClickBtnView;

  @UiThread
  public BankAty_ViewBinding(BankAty target) {
    // Looks up views under the window's decor view, so the activity's content view must already be
    // set, as BankAty.onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankAty_ViewBinding(final BankAty target, View source) {
    this.target = target;

    View view;
    // Views that are both a field and a click source are found once, cast to the field's type,
    // stored for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener ignores rapid repeat clicks and forwards the clicked view, so
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The radio group is bound only as a field. BankAty attaches its checked-change listener
    // itself in initView.
    target.bankGroupMsg = Utils.findRequiredViewAsType(source, R.id.bank_group_msg, "field 'bankGroupMsg'", RadioGroup.class);
    // The tab button is bound here, but BankAty.initView later replaces the field with the group's
    // first child.
    view = Utils.findRequiredView(source, R.id.tv_bank, "field 'tvBank' and method 'onClick'");
    target.tvBank = Utils.castView(view, R.id.tv_bank, "field 'tvBank'", RadioButton.class);
    tvBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ali, "field 'tvAli' and method 'onClick'");
    target.tvAli = Utils.castView(view, R.id.tv_ali, "field 'tvAli'", RadioButton.class);
    tvAliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onClick'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    tvRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The following views are bound only as fields, with no click handling. The description string
    // names the field in the error if the lookup fails.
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
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    // The add bar is both a field and a click source, and onClick opens the add screen for the
    // current type.
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onClick'");
    target.llAdd = Utils.castView(view, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    llAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.noDataClickRl = Utils.findRequiredViewAsType(source, R.id.no_data_click_rl, "field 'noDataClickRl'", RelativeLayout.class);
    target.noDataClickImage = Utils.findRequiredViewAsType(source, R.id.no_data_click_image, "field 'noDataClickImage'", ImageView.class);
    target.noDataClickText = Utils.findRequiredViewAsType(source, R.id.no_data_click_text, "field 'noDataClickText'", TextView.class);
    // The empty-view button has the same add behaviour as the add bar and is used when the list is
    // empty.
    view = Utils.findRequiredView(source, R.id.no_data_click_btn, "field 'noDataClickBtn' and method 'onClick'");
    target.noDataClickBtn = Utils.castView(view, R.id.no_data_click_btn, "field 'noDataClickBtn'", TextView.class);
    noDataClickBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BankAty target = this.target;
    // A second call throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so the bindings count as
    // released even while cleanup continues.
    this.target = null;

    // Every bound field is nulled so the activity stops holding views after unbind.
    target.imgBack = null;
    target.bankGroupMsg = null;
    target.tvBank = null;
    target.tvAli = null;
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
    target.tvAdd = null;
    target.llAdd = null;
    target.noDataClickRl = null;
    target.noDataClickImage = null;
    target.noDataClickText = null;
    target.noDataClickBtn = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvBankView.setOnClickListener(null);
    tvBankView = null;
    tvAliView.setOnClickListener(null);
    tvAliView = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
    llAddView.setOnClickListener(null);
    llAddView = null;
    noDataClickBtnView.setOnClickListener(null);
    noDataClickBtnView = null;
  }
}
