/*
 * Connects a ShopManagerActivity's layout to its fields and click handling. The two-argument
 * constructor looks up each required view in the source tree by resource id, casts it to the
 * declared type and stores it in the activity's field. For eleven of the views it also installs a
 * debouncing click listener that forwards to the activity's onViewClicked. unbind reverses all of
 * this: it nulls every activity field, removes each listener and drops the kept view references.
 * The constructor needs a laid-out view tree, and unbind may succeed only once, because a second
 * call throws.
 */
package com.branetra.marsmerchant.view.activity.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.customview.CircularImage;
import com.branetra.marsmerchant.customview.MyGridView;
import com.suke.widget.SwitchButton;

public class ShopManagerActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind, where it is set to null; a null value is how unbind
   * detects that the bindings were already released.
   */
  private ShopManagerActivity target;

  /**
   * These raw view references are kept only so unbind can remove their click listeners. The title
   * back button and the update-level view have no activity field, so these fields are the only
   * handles left on them.
   */
  private View imgHeadPortraitView;
  private View tvMainBusinessView;
  private View tvOpenDateOpenTimeView;
  private View tvTelView;
  private View tvStoreImgView;
  private View tvStoreVideoView;
  private View shopAdsView;
  private View deliveryTimeLlView;
  private View deliverySendPriceLlView;
  private View titleBackBtnView;
  private View tvUpdateLevelView;

  @UiThread
  public ShopManagerActivity_ViewBinding(ShopManagerActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content tree
    // can be found. The activity's content must already be set, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopManagerActivity_ViewBinding(final ShopManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error when the id is absent or the view has another
    // type. The quoted text names the field so that the failure points to the binding that broke.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.tvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tvBusiness'", TextView.class);
    target.switchBusiness = Utils.findRequiredViewAsType(source, R.id.switch_business, "field 'switchBusiness'", SwitchButton.class);
    target.switchService = Utils.findRequiredViewAsType(source, R.id.switch_service, "field 'switchService'", SwitchButton.class);
    // Each clickable view follows one sequence: find it once, cast it into the activity field,
    // keep the raw view for unbind, then attach the listener. The field and the listener therefore
    // share the same view object.
    view = Utils.findRequiredView(source, R.id.img_head_portrait, "field 'imgHeadPortrait' and method 'onViewClicked'");
    target.imgHeadPortrait = Utils.castView(view, R.id.img_head_portrait, "field 'imgHeadPortrait'", CircularImage.class);
    imgHeadPortraitView = view;
    // ButterKnife's debouncing listener ignores further clicks until the click in progress has
    // been processed on the main thread. A rapid double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same activity method, and the activity
        // distinguishes the source by the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    target.tvShangName = Utils.findRequiredViewAsType(source, R.id.tv_shang_name, "field 'tvShangName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_main_business, "field 'tvMainBusiness' and method 'onViewClicked'");
    target.tvMainBusiness = Utils.castView(view, R.id.tv_main_business, "field 'tvMainBusiness'", TextView.class);
    tvMainBusinessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_date_open_time, "field 'tvOpenDateOpenTime' and method 'onViewClicked'");
    target.tvOpenDateOpenTime = Utils.castView(view, R.id.tv_open_date_open_time, "field 'tvOpenDateOpenTime'", TextView.class);
    tvOpenDateOpenTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound only as fields get no listener, so unbind only has to null them and has nothing
    // to detach.
    target.businesstimeLinear = Utils.findRequiredViewAsType(source, R.id.businesstimeLinear, "field 'businesstimeLinear'", LinearLayout.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    target.tvAddressDoorNumber = Utils.findRequiredViewAsType(source, R.id.tv_address_door_number, "field 'tvAddressDoorNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tel, "field 'tvTel' and method 'onViewClicked'");
    target.tvTel = Utils.castView(view, R.id.tv_tel, "field 'tvTel'", TextView.class);
    tvTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_store_img, "field 'tvStoreImg' and method 'onViewClicked'");
    target.tvStoreImg = Utils.castView(view, R.id.tv_store_img, "field 'tvStoreImg'", TextView.class);
    tvStoreImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shopEnvironmentLinear1 = Utils.findRequiredViewAsType(source, R.id.shop_environmentLinear1, "field 'shopEnvironmentLinear1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_store_video, "field 'tvStoreVideo' and method 'onViewClicked'");
    target.tvStoreVideo = Utils.castView(view, R.id.tv_store_video, "field 'tvStoreVideo'", TextView.class);
    tvStoreVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shopEnvironmentLinear = Utils.findRequiredViewAsType(source, R.id.shop_environmentLinear, "field 'shopEnvironmentLinear'", LinearLayout.class);
    target.tvShippingType = Utils.findRequiredViewAsType(source, R.id.tv_shipping_type, "field 'tvShippingType'", TextView.class);
    target.switchShippingType = Utils.findRequiredViewAsType(source, R.id.switch_shipping_type, "field 'switchShippingType'", SwitchButton.class);
    target.asmImage = Utils.findRequiredViewAsType(source, R.id.asm_image, "field 'asmImage'", ImageView.class);
    target.tvMerchantIdcard = Utils.findRequiredViewAsType(source, R.id.tv_merchant_idcard, "field 'tvMerchantIdcard'", TextView.class);
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tvMerchantName'", TextView.class);
    target.tvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tvUserLevel'", TextView.class);
    target.tvStoreMode = Utils.findRequiredViewAsType(source, R.id.tv_store_mode, "field 'tvStoreMode'", TextView.class);
    target.tvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tvDeliveryTime'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.tvAdsImg = Utils.findRequiredViewAsType(source, R.id.tv_ads_img, "field 'tvAdsImg'", TextView.class);
    target.tvSendPrice = Utils.findRequiredViewAsType(source, R.id.tv_delivery_sendPrice, "field 'tvSendPrice'", TextView.class);
    // Underscored field names are used as the activity declares them, because these assignments
    // write those fields directly.
    target.switch_autoTakeOrder = Utils.findRequiredViewAsType(source, R.id.switch_autoTakeOrder, "field 'switch_autoTakeOrder'", SwitchButton.class);
    target.autoTakeOrderLl = Utils.findRequiredViewAsType(source, R.id.autoTakeOrder_ll, "field 'autoTakeOrderLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shop_ads, "field 'shopAds' and method 'onViewClicked'");
    target.shopAds = Utils.castView(view, R.id.shop_ads, "field 'shopAds'", LinearLayout.class);
    shopAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.distributionLl = Utils.findRequiredViewAsType(source, R.id.distribution_ll, "field 'distributionLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.delivery_time_ll, "field 'deliveryTimeLl' and method 'onViewClicked'");
    target.deliveryTimeLl = Utils.castView(view, R.id.delivery_time_ll, "field 'deliveryTimeLl'", LinearLayout.class);
    deliveryTimeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_sendPrice_ll, "field 'deliverySendPriceLl' and method 'onViewClicked'");
    target.deliverySendPriceLl = Utils.castView(view, R.id.delivery_sendPrice_ll, "field 'deliverySendPriceLl'", LinearLayout.class);
    deliverySendPriceLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bluetoothPrinterLl = Utils.findRequiredViewAsType(source, R.id.bluetoothPrinter_ll, "field 'bluetoothPrinterLl'", LinearLayout.class);
    target.switch_bluetoothPrinter = Utils.findRequiredViewAsType(source, R.id.switch_bluetoothPrinter, "field 'switch_bluetoothPrinter'", SwitchButton.class);
    // The description mentions only the method because no field receives this view; it is looked
    // up solely to attach the click listener.
    view = Utils.findRequiredView(source, R.id.title_back_btn, "method 'onViewClicked'");
    titleBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // As with the back button, this view is bound only for its click, and the kept reference lets
    // unbind detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_update_level, "method 'onViewClicked'");
    tvUpdateLevelView = view;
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
    // Copying the target to a local and then clearing the field makes a repeated unbind fail fast
    // with IllegalStateException instead of touching views that are already released.
    ShopManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the view hierarchy; code that reads
    // these fields after unbind sees null.
    target.titleText = null;
    target.tvBusiness = null;
    target.switchBusiness = null;
    target.switchService = null;
    target.imgHeadPortrait = null;
    target.tvShangName = null;
    target.tvMainBusiness = null;
    target.tvOpenDateOpenTime = null;
    target.businesstimeLinear = null;
    target.tvProvince = null;
    target.tvAddressDoorNumber = null;
    target.tvTel = null;
    target.tvStoreImg = null;
    target.shopEnvironmentLinear1 = null;
    target.tvStoreVideo = null;
    target.shopEnvironmentLinear = null;
    target.tvShippingType = null;
    target.switchShippingType = null;
    target.asmImage = null;
    target.tvMerchantIdcard = null;
    target.tvMerchantName = null;
    target.tvUserLevel = null;
    target.tvStoreMode = null;
    target.tvDeliveryTime = null;
    target.tvService = null;
    target.tvAdsImg = null;
    target.tvSendPrice = null;
    target.switch_autoTakeOrder = null;
    target.autoTakeOrderLl = null;
    target.shopAds = null;
    target.gridView = null;
    target.distributionLl = null;
    target.deliveryTimeLl = null;
    target.deliverySendPriceLl = null;
    target.bluetoothPrinterLl = null;
    target.switch_bluetoothPrinter = null;

    // Each listener is removed before its reference is cleared, because the anonymous listeners
    // capture target and would otherwise stay reachable from the views.
    imgHeadPortraitView.setOnClickListener(null);
    imgHeadPortraitView = null;
    tvMainBusinessView.setOnClickListener(null);
    tvMainBusinessView = null;
    tvOpenDateOpenTimeView.setOnClickListener(null);
    tvOpenDateOpenTimeView = null;
    tvTelView.setOnClickListener(null);
    tvTelView = null;
    tvStoreImgView.setOnClickListener(null);
    tvStoreImgView = null;
    tvStoreVideoView.setOnClickListener(null);
    tvStoreVideoView = null;
    shopAdsView.setOnClickListener(null);
    shopAdsView = null;
    deliveryTimeLlView.setOnClickListener(null);
    deliveryTimeLlView = null;
    deliverySendPriceLlView.setOnClickListener(null);
    deliverySendPriceLlView = null;
    titleBackBtnView.setOnClickListener(null);
    titleBackBtnView = null;
    tvUpdateLevelView.setOnClickListener(null);
    tvUpdateLevelView = null;
  }
}
