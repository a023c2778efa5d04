/*
 * Connects an order-detail screen's activity to the views in its inflated layout, and later
 * disconnects it. The constructor looks up each view by resource id and stores it in a field of
 * the target activity. Nine of those views also get a click listener, and every listener forwards
 * to the activity's single onViewClicked handler. The activity must call unbind once it no longer
 * needs the views. Unbinding clears every field, removes the listeners and drops the reference to
 * the activity, so the binding cannot be used again.
 */
package com.branetra.marsmerchant.view.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.customview.CircularImage;
import com.branetra.marsmerchant.customview.MyListView;

/**
 * Holds the bound activity and the clickable views for one binding, so that unbind can undo
 * exactly what the constructor set up.
 */
public class GroupOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings are already cleared.
   */
  private GroupOrderDetailActivity target;

  /**
   * Kept as plain View references only so unbind can remove the click listener from each one; the
   * activity's typed fields are cleared separately.
   */
  private View aondExpectView;
  private View aondButtomView;
  private View aondMoblieView;
  private View aondButtonPrintView;
  private View btnSenderCallView;
  private View btnSenderDetailsView;
  private View aondBackView;
  private View llStockView;
  private View tvSureView;

  /**
   * Searches the whole activity window for the views by using the decor view as the root.
   */
  @UiThread
  public GroupOrderDetailActivity_ViewBinding(GroupOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs on the UI thread; source is the root view that contains every id listed below. In
   * ButterKnife, findRequiredView throws IllegalStateException when an id is absent, using the
   * quoted field description in the message. findRequiredViewAsType also throws when the found
   * view is not of the requested class. So a layout that lacks any of these ids fails here, at
   * binding time.
   */
  @UiThread
  public GroupOrderDetailActivity_ViewBinding(final GroupOrderDetailActivity target, View source) {
    this.target = target;

    // Reused scratch variable for each view that needs both a typed field and a click listener.
    View view;
    target.aondTitle = Utils.findRequiredViewAsType(source, R.id.aond_title, "field 'aondTitle'", TextView.class);
    target.aondRight = Utils.findRequiredViewAsType(source, R.id.aond_right, "field 'aondRight'", ImageView.class);
    target.aondShopImage = Utils.findRequiredViewAsType(source, R.id.aond_shop_image, "field 'aondShopImage'", ImageView.class);
    target.aondState = Utils.findRequiredViewAsType(source, R.id.aond_state, "field 'aondState'", TextView.class);
    target.orderList = Utils.findRequiredViewAsType(source, R.id.order_List, "field 'orderList'", MyListView.class);
    target.aondRemark = Utils.findRequiredViewAsType(source, R.id.aond_remark, "field 'aondRemark'", TextView.class);
    target.aondAll = Utils.findRequiredViewAsType(source, R.id.aond_all, "field 'aondAll'", TextView.class);
    target.aondReal = Utils.findRequiredViewAsType(source, R.id.aond_real, "field 'aondReal'", TextView.class);
    target.aondAddress = Utils.findRequiredViewAsType(source, R.id.aond_address, "field 'aondAddress'", TextView.class);
    // The field aondInfo is filled from the aond_name id; any rename must keep this pairing
    // intact.
    target.aondInfo = Utils.findRequiredViewAsType(source, R.id.aond_name, "field 'aondInfo'", TextView.class);
    target.aondOrderCode = Utils.findRequiredViewAsType(source, R.id.aond_order_code, "field 'aondOrderCode'", TextView.class);
    target.aondOrderTime = Utils.findRequiredViewAsType(source, R.id.aond_order_time, "field 'aondOrderTime'", TextView.class);
    target.aondPayType = Utils.findRequiredViewAsType(source, R.id.aond_pay_type, "field 'aondPayType'", TextView.class);
    // Two steps are needed for clickable views: the untyped view is kept for the listener and the
    // saved field, and castView then checks the type for the activity field.
    view = Utils.findRequiredView(source, R.id.aond_expect, "field 'aondExpect' and method 'onViewClicked'");
    target.aondExpect = Utils.castView(view, R.id.aond_expect, "field 'aondExpect'", TextView.class);
    aondExpectView = view;
    // ButterKnife's debouncing listener drops a click that follows another before the main thread
    // re-enables clicks, so rapid repeated taps do not reach the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to this same method with itself as the argument, so the
        // activity must tell the views apart, for example by id.
        target.onViewClicked(p0);
      }
    });
    target.aondExpectTitle = Utils.findRequiredViewAsType(source, R.id.aond_expect_title, "field 'aondExpectTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aond_buttom, "field 'aondButtom' and method 'onViewClicked'");
    target.aondButtom = Utils.castView(view, R.id.aond_buttom, "field 'aondButtom'", TextView.class);
    aondButtomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apndBottomRl = Utils.findRequiredViewAsType(source, R.id.apnd_bottom_rl, "field 'apndBottomRl'", RelativeLayout.class);
    target.remarkLl = Utils.findRequiredViewAsType(source, R.id.remark_ll, "field 'remarkLl'", LinearLayout.class);
    target.aondSendLl = Utils.findRequiredViewAsType(source, R.id.aond_send_ll, "field 'aondSendLl'", LinearLayout.class);
    target.acodLl = Utils.findRequiredViewAsType(source, R.id.acod_ll, "field 'acodLl'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.remarkView = Utils.findRequiredView(source, R.id.remark_view, "field 'remarkView'");
    // Despite its name, aondScroll must be a RelativeLayout; the actual ScrollView is
    // aondScrollview below.
    target.aondScroll = Utils.findRequiredViewAsType(source, R.id.aond_scroll, "field 'aondScroll'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.aond_moblie, "field 'aondMoblie' and method 'onViewClicked'");
    target.aondMoblie = Utils.castView(view, R.id.aond_moblie, "field 'aondMoblie'", TextView.class);
    aondMoblieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aondRl1 = Utils.findRequiredViewAsType(source, R.id.aond_rl1, "field 'aondRl1'", RelativeLayout.class);
    target.aondScrollview = Utils.findRequiredViewAsType(source, R.id.aond_scrollview, "field 'aondScrollview'", ScrollView.class);
    target.aondTips = Utils.findRequiredViewAsType(source, R.id.aond_tips, "field 'aondTips'", TextView.class);
    target.aoundSendTime = Utils.findRequiredViewAsType(source, R.id.aound_sendTime, "field 'aoundSendTime'", TextView.class);
    target.aoundSendType = Utils.findRequiredViewAsType(source, R.id.aound_sendType, "field 'aoundSendType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aond_button_print, "field 'aondButtonPrint' and method 'onViewClicked'");
    target.aondButtonPrint = Utils.castView(view, R.id.aond_button_print, "field 'aondButtonPrint'", TextView.class);
    aondButtonPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cast is checked against the custom CircularImage class, so the layout must use that
    // exact type or a subclass of it.
    target.ivSenderHead = Utils.findRequiredViewAsType(source, R.id.iv_senderHead, "field 'ivSenderHead'", CircularImage.class);
    target.tvSenderName = Utils.findRequiredViewAsType(source, R.id.tv_senderName, "field 'tvSenderName'", TextView.class);
    target.tvSenderPhone = Utils.findRequiredViewAsType(source, R.id.tv_senderPhone, "field 'tvSenderPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_senderCall, "field 'btnSenderCall' and method 'onViewClicked'");
    target.btnSenderCall = Utils.castView(view, R.id.btn_senderCall, "field 'btnSenderCall'", TextView.class);
    btnSenderCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_senderDetails, "field 'btnSenderDetails' and method 'onViewClicked'");
    target.btnSenderDetails = Utils.castView(view, R.id.btn_senderDetails, "field 'btnSenderDetails'", TextView.class);
    btnSenderDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearSenderInfo = Utils.findRequiredViewAsType(source, R.id.linear_senderInfo, "field 'linearSenderInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.aond_back, "field 'aondBack' and method 'onViewClicked'");
    target.aondBack = Utils.castView(view, R.id.aond_back, "field 'aondBack'", ImageView.class);
    aondBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aondRl = Utils.findRequiredViewAsType(source, R.id.aond_rl, "field 'aondRl'", RelativeLayout.class);
    target.aondTitleRoot = Utils.findRequiredViewAsType(source, R.id.aond_title_root, "field 'aondTitleRoot'", RelativeLayout.class);
    target.aondView = Utils.findRequiredView(source, R.id.aond_view, "field 'aondView'");
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    target.tvStockRemark = Utils.findRequiredViewAsType(source, R.id.tv_stock_remark, "field 'tvStockRemark'", TextView.class);
    // A whole LinearLayout container acts as the click target here, not a single text view.
    view = Utils.findRequiredView(source, R.id.ll_stock, "field 'llStock' and method 'onViewClicked'");
    target.llStock = Utils.castView(view, R.id.ll_stock, "field 'llStock'", LinearLayout.class);
    llStockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aondAllTitle = Utils.findRequiredViewAsType(source, R.id.aond_all_title, "field 'aondAllTitle'", TextView.class);
    target.aondRealTitle = Utils.findRequiredViewAsType(source, R.id.aond_real_title, "field 'aondRealTitle'", TextView.class);
    // tvCancell gets no listener in this binding, unlike tvSure just below; any click handling for
    // it must be set elsewhere.
    target.tvCancell = Utils.findRequiredViewAsType(source, R.id.tv_cancell, "field 'tvCancell'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are only looked up; none of them receives a click listener.
    target.listReasons = Utils.findRequiredViewAsType(source, R.id.list_reasons, "field 'listReasons'", ListView.class);
    target.edtRemark = Utils.findRequiredViewAsType(source, R.id.edt_remark, "field 'edtRemark'", EditText.class);
    target.llQue = Utils.findRequiredViewAsType(source, R.id.ll_que, "field 'llQue'", LinearLayout.class);
    target.aondView3 = Utils.findRequiredView(source, R.id.aond_view3, "field 'aondView3'");
  }

  /**
   * May be called only once per binding. A second call finds target already null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    GroupOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before any other work means a repeated call fails at the check above
    // without touching the views again.
    this.target = null;

    // Nulling each field lets the views be garbage collected along with the layout. Activity code
    // that reads these fields after unbind gets null.
    target.aondTitle = null;
    target.aondRight = null;
    target.aondShopImage = null;
    target.aondState = null;
    target.orderList = null;
    target.aondRemark = null;
    target.aondAll = null;
    target.aondReal = null;
    target.aondAddress = null;
    target.aondInfo = null;
    target.aondOrderCode = null;
    target.aondOrderTime = null;
    target.aondPayType = null;
    target.aondExpect = null;
    target.aondExpectTitle = null;
    target.aondButtom = null;
    target.apndBottomRl = null;
    target.remarkLl = null;
    target.aondSendLl = null;
    target.acodLl = null;
    target.remarkView = null;
    target.aondScroll = null;
    target.aondMoblie = null;
    target.aondRl1 = null;
    target.aondScrollview = null;
    target.aondTips = null;
    target.aoundSendTime = null;
    target.aoundSendType = null;
    target.aondButtonPrint = null;
    target.ivSenderHead = null;
    target.tvSenderName = null;
    target.tvSenderPhone = null;
    target.btnSenderCall = null;
    target.btnSenderDetails = null;
    target.linearSenderInfo = null;
    target.aondBack = null;
    target.aondRl = null;
    target.aondTitleRoot = null;
    target.aondView = null;
    target.tvStock = null;
    target.tvStockRemark = null;
    target.llStock = null;
    target.aondAllTitle = null;
    target.aondRealTitle = null;
    target.tvCancell = null;
    target.tvSure = null;
    target.listReasons = null;
    target.edtRemark = null;
    target.llQue = null;
    target.aondView3 = null;

    // Each listener captures the activity, so removing it from the view ends that reference. The
    // saved views are then cleared so this binding no longer holds them either.
    aondExpectView.setOnClickListener(null);
    aondExpectView = null;
    aondButtomView.setOnClickListener(null);
    aondButtomView = null;
    aondMoblieView.setOnClickListener(null);
    aondMoblieView = null;
    aondButtonPrintView.setOnClickListener(null);
    aondButtonPrintView = null;
    btnSenderCallView.setOnClickListener(null);
    btnSenderCallView = null;
    btnSenderDetailsView.setOnClickListener(null);
    btnSenderDetailsView = null;
    aondBackView.setOnClickListener(null);
    aondBackView = null;
    llStockView.setOnClickListener(null);
    llStockView = null;
    // tvSureView is the last of the nine saved click targets; when a new clickable view is added
    // to the constructor, it also needs a matching removal step here.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
