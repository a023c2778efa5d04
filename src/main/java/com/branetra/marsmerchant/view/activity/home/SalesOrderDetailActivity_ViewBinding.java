/*
 * Connects SalesOrderDetailActivity's annotated fields and click handler to its views. The
 * constructor looks up each view id under the given root, casts the view to the field's type and
 * assigns it. For the six clickable ids it installs a listener that forwards to onViewClicked. The
 * clickable views are also kept here so that unbind can remove their listeners. unbind may run
 * only once; it nulls the activity's view fields, detaches every listener and drops its own
 * references.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.customview.MyListView;

public class SalesOrderDetailActivity_ViewBinding implements Unbinder {
  private SalesOrderDetailActivity target;

  private View asodRejectView;
  private View asodAgreeView;
  private View titleBackBtnView;
  private View contactUserView;
  private View contactPlatformView;
  private View asodRlView;

  @UiThread
  public SalesOrderDetailActivity_ViewBinding(SalesOrderDetailActivity target) {
    // Uses the window's decor view as the lookup root, so it only works after setContentView has
    // run, as it has when onCreate calls ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalesOrderDetailActivity_ViewBinding(final SalesOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has a different type, the lookup throws, and the quoted
    // description names the field in that error.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.asoSalesOrderNum = Utils.findRequiredViewAsType(source, R.id.aso_sales_order_num, "field 'asoSalesOrderNum'", TextView.class);
    target.asoOrderState = Utils.findRequiredViewAsType(source, R.id.aso_order_state, "field 'asoOrderState'", TextView.class);
    target.asoOrderNum = Utils.findRequiredViewAsType(source, R.id.aso_order_num, "field 'asoOrderNum'", TextView.class);
    target.asoApplyTime = Utils.findRequiredViewAsType(source, R.id.aso_apply_time, "field 'asoApplyTime'", TextView.class);
    target.asodRefundAmount = Utils.findRequiredViewAsType(source, R.id.asod_refund_amount, "field 'asodRefundAmount'", TextView.class);
    target.asodReason = Utils.findRequiredViewAsType(source, R.id.asod_reason, "field 'asodReason'", TextView.class);
    // asod_reject is both a field and a click target, so it is looked up once, cast for the field,
    // kept for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.asod_reject, "field 'asodReject' and method 'onViewClicked'");
    target.asodReject = Utils.castView(view, R.id.asod_reject, "field 'asodReject'", TextView.class);
    asodRejectView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.asod_agree, "field 'asodAgree' and method 'onViewClicked'");
    target.asodAgree = Utils.castView(view, R.id.asod_agree, "field 'asodAgree'", TextView.class);
    asodAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.asodBtnLl = Utils.findRequiredViewAsType(source, R.id.asod_btn_ll, "field 'asodBtnLl'", LinearLayout.class);
    target.asodRejectReason = Utils.findRequiredViewAsType(source, R.id.asod_reject_reason, "field 'asodRejectReason'", TextView.class);
    target.listViewGoods = Utils.findRequiredViewAsType(source, R.id.asod_listView_goods, "field 'listViewGoods'", MyListView.class);
    target.recyclerViewImage = Utils.findRequiredViewAsType(source, R.id.asod_recyclerView_image, "field 'recyclerViewImage'", RecyclerView.class);
    target.mBg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'mBg'", ImageView.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'mPhotoView'", PhotoView.class);
    target.mParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", FrameLayout.class);
    // The back, contact and order-row ids have click bindings only; no activity field is assigned,
    // and the view is kept just so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.title_back_btn, "method 'onViewClicked'");
    titleBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_user, "method 'onViewClicked'");
    contactUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_platform, "method 'onViewClicked'");
    contactPlatformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.asod_rl, "method 'onViewClicked'");
    asodRlView = view;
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
    SalesOrderDetailActivity target = this.target;
    // target is cleared right after this check, so a second unbind call fails with an
    // IllegalStateException instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to its views after unbinding.
    target.titleText = null;
    target.asoSalesOrderNum = null;
    target.asoOrderState = null;
    target.asoOrderNum = null;
    target.asoApplyTime = null;
    target.asodRefundAmount = null;
    target.asodReason = null;
    target.asodReject = null;
    target.asodAgree = null;
    target.asodBtnLl = null;
    target.asodRejectReason = null;
    target.listViewGoods = null;
    target.recyclerViewImage = null;
    target.mBg = null;
    target.mPhotoView = null;
    target.mParent = null;

    // Each listener refers to the activity through target, so removing it breaks the link from the
    // views back to the activity.
    asodRejectView.setOnClickListener(null);
    asodRejectView = null;
    asodAgreeView.setOnClickListener(null);
    asodAgreeView = null;
    titleBackBtnView.setOnClickListener(null);
    titleBackBtnView = null;
    contactUserView.setOnClickListener(null);
    contactUserView = null;
    contactPlatformView.setOnClickListener(null);
    contactPlatformView = null;
    asodRlView.setOnClickListener(null);
    asodRlView = null;
  }
}
