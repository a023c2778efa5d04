/*
 * Binds MsgAty's count labels, rows, back button and empty-state views into its fields, and sends
 * clicks on the order row, system row and back button to its onClick. Each clickable view is also
 * kept in this binding so that unbind can remove its listener after clearing the target's fields.
 * unbind may run only once.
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

public class MsgAty_ViewBinding implements Unbinder {
  private MsgAty target;

  /**
   * The three view fields exist only so unbind can detach the listeners set on these views.
   */
  private View llOrderView;

  private View titleBackBtnView;

  private View llSysView;

  @UiThread
  public MsgAty_ViewBinding(MsgAty target) {
    // Searching from the decor view lets any id in the activity's window be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgAty_ViewBinding(final MsgAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or if the view is not a TextView, so a
    // layout mismatch fails at bind time rather than later.
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order, "field 'llOrder' and method 'onClick'");
    target.llOrder = Utils.castView(view, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    llOrderView = view;
    // The debouncing listener filters rapid repeat taps, which keeps one tap from starting
    // MsgListAty twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call one onClick, which picks its action from the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back_btn, "field 'titleBackBtn' and method 'onClick'");
    target.titleBackBtn = Utils.castView(view, R.id.title_back_btn, "field 'titleBackBtn'", LinearLayout.class);
    titleBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSys = Utils.findRequiredViewAsType(source, R.id.tv_sys, "field 'tvSys'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sys, "field 'llSys' and method 'onClick'");
    target.llSys = Utils.castView(view, R.id.ll_sys, "field 'llSys'", LinearLayout.class);
    llSysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The empty-state views are bound but get no listener.
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.no_data_rl, "field 'llNoData'", RelativeLayout.class);
    target.noDataImage = Utils.findRequiredViewAsType(source, R.id.no_data_image, "field 'noDataImage'", ImageView.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'noDataText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgAty target = this.target;
    // After the first unbind target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrder = null;
    target.titleText = null;
    target.llOrder = null;
    target.titleBackBtn = null;
    target.tvSys = null;
    target.llSys = null;
    target.llNoData = null;
    target.noDataImage = null;
    target.noDataText = null;

    // The anonymous listeners capture the activity, so they are removed to keep the views from
    // holding it.
    llOrderView.setOnClickListener(null);
    llOrderView = null;
    titleBackBtnView.setOnClickListener(null);
    titleBackBtnView = null;
    llSysView.setOnClickListener(null);
    llSysView = null;
  }
}
