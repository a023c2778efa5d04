/*
 * Wires the order detail screen's views to fields of an OrderNewDetailActivity and routes taps on
 * nine of those views to its single onViewClicked handler. The constructor looks up each view by
 * resource id under a root view, checks its type, stores it in the activity field, and attaches a
 * debouncing click listener where a handler is needed. It also keeps its own references to the
 * clickable views. unbind later clears every activity field and detaches those listeners, and it
 * may run only once per binding.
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

public class OrderNewDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while the binding is live; unbind sets it to null, and the null value is
   * how a second unbind call is detected.
   */
  private OrderNewDetailActivity target;

  /**
   * Private copies of the nine clickable views, kept so unbind can remove their listeners even
   * after it has already nulled the matching activity fields.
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
   * Must run on the main thread, and only after the activity has called setContentView; before
   * that the decor view holds none of these ids and every required lookup throws.
   */
  @UiThread
  public OrderNewDetailActivity_ViewBinding(OrderNewDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final because each anonymous click listener captures it. A missing id or a view
   * of the wrong type makes the lookup throw IllegalStateException, and the quoted description
   * string appears in that message.
   */
  @UiThread
  public OrderNewDetailActivity_ViewBinding(final OrderNewDetailActivity target, View source) {
    this.target = target;

    // A scratch variable reused for each clickable view between its lookup, its cast and its
    // listener setup.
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
    // Fills the field aondInfo from the view whose id is aond_name; a change to either name must
    // keep this pairing.
    target.aondInfo = Utils.findRequiredViewAsType(source, R.id.aond_name, "field 'aondInfo'", TextView.class);
    target.aondOrderCode = Utils.findRequiredViewAsType(source, R.id.aond_order_code, "field 'aondOrderCode'", TextView.class);
    target.aondOrderTime = Utils.findRequiredViewAsType(source, R.id.aond_order_time, "field 'aondOrderTime'", TextView.class);
    target.aondPayType = Utils.findRequiredViewAsType(source, R.id.aond_pay_type, "field 'aondPayType'", TextView.class);
    // Clickable views are found untyped first so the same View object can be both cast into the
    // field and given a listener; the description names the method so a failure message points at
    // the handler too.
    view = Utils.findRequiredView(source, R.id.aond_expect, "field 'aondExpect' and method 'onViewClicked'");
    target.aondExpect = Utils.castView(view, R.id.aond_expect, "field 'aondExpect'", TextView.class);
    aondExpectView = view;
    // The debouncing listener drops a repeat tap that arrives before it re-enables, so a quick
    // double tap calls onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same handler with the tapped view, so onViewClicked has to tell
        // the nine views apart, for example by p0.getId().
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
    target.remarkView = Utils.findRequiredView(source, R.id.remark_view, "field 'remarkView'");
    // The id aond_scroll must be a RelativeLayout in the layout, while aond_scrollview below must
    // be a ScrollView; a mismatch fails in the type check at bind time.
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
    // Holds the sender-detail views found above it (head image, name, phone and both buttons) as
    // one container the activity can show or hide.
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
    // A LinearLayout is made clickable here, so taps anywhere inside this row, including on
    // tvStock and tvStockRemark if they do not consume clicks themselves, reach onViewClicked.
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
    target.tvCancell = Utils.findRequiredViewAsType(source, R.id.tv_cancell, "field 'tvCancell'", TextView.class);
    // tvSure gets a click handler but tvCancell, bound just above it, does not, so any cancel tap
    // handling must be set up elsewhere.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last bindings cover plain lookups with no handlers: the reasons list, the remark input
    // and its container.
    target.listReasons = Utils.findRequiredViewAsType(source, R.id.list_reasons, "field 'listReasons'", ListView.class);
    target.edtRemark = Utils.findRequiredViewAsType(source, R.id.edt_remark, "field 'edtRemark'", EditText.class);
    target.llQue = Utils.findRequiredViewAsType(source, R.id.ll_que, "field 'llQue'", LinearLayout.class);
    target.aondView3 = Utils.findRequiredView(source, R.id.aond_view3, "field 'aondView3'");
  }

  /**
   * Call once from the activity's teardown; a second call throws IllegalStateException because
   * target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the remaining steps can
    // still reach the activity.
    OrderNewDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work, so a repeated call fails at the check above
    // instead of clearing things twice.
    this.target = null;

    // Nulling each activity field releases the views, so later code in the activity that touches
    // them after unbind gets a NullPointerException.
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

    // Removing each listener drops the anonymous object that captured the activity, so the view no
    // longer points back at it; nulling the private copy then releases the view from this binding.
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
    // tvSure is the last of the nine clickable views; a new clickable binding needs a matching
    // field, a listener in the constructor and a removal here.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
