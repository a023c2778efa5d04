/*
 * Connects the layout's views to fields of an AddCommondityActivity and sends clicks from eight of
 * those views to the activity's single onViewClicked handler. The constructor looks up each view
 * by id under a root view, casts it to the field's type and assigns it, and attaches a click
 * listener to the clickable ones. The clickable views are also kept in fields here so that unbind
 * can later detach their listeners. unbind nulls every bound field on the activity and this
 * binding's own references, and it may run only once per binding.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.customview.MyListView;
import com.suke.widget.SwitchButton;

public class AddCommondityActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind, which also serves as the flag
   * that the bindings were already cleared.
   */
  private AddCommondityActivity target;

  /**
   * References to each view that received a click listener, held only so unbind can remove the
   * listener and drop the view.
   */
  private View titleBackBtnView;
  private View titleRightLlView;
  private View txtAlltypeView;
  private View maintainImgView;
  private View tvSpecView;
  private View tvGoodsTagsView;
  private View tvUploadPicView;
  private View tvGoodsDescView;

  @UiThread
  public AddCommondityActivity_ViewBinding(AddCommondityActivity target) {
    // Uses the window's decor view as the root for every id lookup, so the activity's content view
    // must already be set or the required lookups will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCommondityActivity_ViewBinding(final AddCommondityActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view between its lookup and its listener setup.
    View view;
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    // Clickable views are found and cast in two steps because the same uncast view is needed
    // afterwards to store in a field and to attach a listener; the description string names both
    // the field and the method for the error message if the id is absent.
    view = Utils.findRequiredView(source, R.id.title_back_btn, "field 'titleBackBtn' and method 'onViewClicked'");
    target.titleBackBtn = Utils.castView(view, R.id.title_back_btn, "field 'titleBackBtn'", LinearLayout.class);
    titleBackBtnView = view;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // handled, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes to this same method, so the activity must tell them apart by
        // the id of the view passed in.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one call and need no reference kept
    // here.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_ll, "field 'titleRightLl' and method 'onViewClicked'");
    target.titleRightLl = Utils.castView(view, R.id.title_right_ll, "field 'titleRightLl'", RelativeLayout.class);
    titleRightLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup marked required fails immediately if the id is not in the layout, so removing a
    // view from the layout requires removing its binding too.
    view = Utils.findRequiredView(source, R.id.txt_alltype, "field 'txtAlltype' and method 'onViewClicked'");
    target.txtAlltype = Utils.castView(view, R.id.txt_alltype, "field 'txtAlltype'", TextView.class);
    txtAlltypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", EditText.class);
    target.textView80 = Utils.findRequiredViewAsType(source, R.id.textView80, "field 'textView80'", TextView.class);
    view = Utils.findRequiredView(source, R.id.maintainImg, "field 'maintainImg' and method 'onViewClicked'");
    target.maintainImg = Utils.castView(view, R.id.maintainImg, "field 'maintainImg'", ImageView.class);
    maintainImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three SwitchButton fields bound here and below, plus switch_isMust at the end, come from
    // an external widget library rather than the Android framework, so the layout must use that
    // widget type for the cast to succeed.
    target.swithcBtnIsLimit = Utils.findRequiredViewAsType(source, R.id.swithcBtn_is_limit, "field 'swithcBtnIsLimit'", SwitchButton.class);
    target.editGoodsDiscount = Utils.findRequiredViewAsType(source, R.id.edit_goods_discount, "field 'editGoodsDiscount'", EditText.class);
    target.lineGoodsDiscount = Utils.findRequiredViewAsType(source, R.id.line_goods_discount, "field 'lineGoodsDiscount'", LinearLayout.class);
    target.editPrices = Utils.findRequiredViewAsType(source, R.id.edit_prices, "field 'editPrices'", EditText.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.lunchBotton = Utils.findRequiredViewAsType(source, R.id.lunch_botton, "field 'lunchBotton'", SwitchButton.class);
    target.lunchLinea = Utils.findRequiredViewAsType(source, R.id.lunchLinea, "field 'lunchLinea'", LinearLayout.class);
    target.editLunchBox = Utils.findRequiredViewAsType(source, R.id.edit_lunch_box, "field 'editLunchBox'", EditText.class);
    target.lineLunch = Utils.findRequiredViewAsType(source, R.id.line_lunch, "field 'lineLunch'", LinearLayout.class);
    target.swithcBtnIsNums = Utils.findRequiredViewAsType(source, R.id.swithcBtn_is_nums, "field 'swithcBtnIsNums'", SwitchButton.class);
    target.editNums = Utils.findRequiredViewAsType(source, R.id.edit_nums, "field 'editNums'", EditText.class);
    target.lineNum = Utils.findRequiredViewAsType(source, R.id.line_num, "field 'lineNum'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_spec, "field 'tvSpec' and method 'onViewClicked'");
    target.tvSpec = Utils.castView(view, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    tvSpecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGoodsTagsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goodsTags_title, "field 'tvGoodsTagsTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_goodsTags, "field 'tvGoodsTags' and method 'onViewClicked'");
    target.tvGoodsTags = Utils.castView(view, R.id.tv_goodsTags, "field 'tvGoodsTags'", TextView.class);
    tvGoodsTagsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Also bound as an uncast View, like the field above.
    target.aacView = Utils.findRequiredView(source, R.id.aac_view, "field 'aacView'");
    // MyListView is the app's own list view class; the cast requires the layout to declare that
    // exact class or a subclass of it.
    target.goodsTagsListview = Utils.findRequiredViewAsType(source, R.id.goodsTags_listview, "field 'goodsTagsListview'", MyListView.class);
    target.imgGradView = Utils.findRequiredViewAsType(source, R.id.img_GradView, "field 'imgGradView'", GridView.class);
    target.textView85 = Utils.findRequiredViewAsType(source, R.id.textView85, "field 'textView85'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_uploadPic, "field 'tvUploadPic' and method 'onViewClicked'");
    target.tvUploadPic = Utils.castView(view, R.id.tv_uploadPic, "field 'tvUploadPic'", TextView.class);
    tvUploadPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.editGoodsDiscountNumber = Utils.findRequiredViewAsType(source, R.id.edit_goods_discount_number, "field 'editGoodsDiscountNumber'", EditText.class);
    target.linearWeight = Utils.findRequiredViewAsType(source, R.id.line_weight, "field 'linearWeight'", LinearLayout.class);
    target.editWeight = Utils.findRequiredViewAsType(source, R.id.edit_weight, "field 'editWeight'", EditText.class);
    // The id name txt_goodsDesc differs from the field name tvGoodsDesc, so searching the layout
    // by field name will not find it.
    view = Utils.findRequiredView(source, R.id.txt_goodsDesc, "field 'tvGoodsDesc' and method 'onViewClicked'");
    target.tvGoodsDesc = Utils.castView(view, R.id.txt_goodsDesc, "field 'tvGoodsDesc'", TextView.class);
    tvGoodsDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field switch_isMust is filled from the id swithcBtn_is_must; this is the last binding,
    // and unbind clears it with the rest.
    target.switch_isMust = Utils.findRequiredViewAsType(source, R.id.swithcBtn_is_must, "field 'switch_isMust'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCommondityActivity target = this.target;
    // A second call on the same binding throws instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later call fails fast at the
    // check above.
    this.target = null;

    // After this block every bound field on the activity is null, so activity code that touches
    // these views after unbind will hit a NullPointerException.
    target.titleBack = null;
    target.titleBackBtn = null;
    target.titleText = null;
    target.titleRightText = null;
    target.titleRightLl = null;
    target.txtAlltype = null;
    target.editTitle = null;
    target.textView80 = null;
    target.maintainImg = null;
    target.swithcBtnIsLimit = null;
    target.editGoodsDiscount = null;
    target.lineGoodsDiscount = null;
    target.editPrices = null;
    target.view = null;
    target.lunchBotton = null;
    target.lunchLinea = null;
    target.editLunchBox = null;
    target.lineLunch = null;
    target.swithcBtnIsNums = null;
    target.editNums = null;
    target.lineNum = null;
    target.tvSpec = null;
    target.tvGoodsTagsTitle = null;
    target.tvGoodsTags = null;
    target.aacView = null;
    target.goodsTagsListview = null;
    target.imgGradView = null;
    target.textView85 = null;
    target.tvUploadPic = null;
    target.scrollView = null;
    target.editGoodsDiscountNumber = null;
    target.linearWeight = null;
    target.editWeight = null;
    target.tvGoodsDesc = null;
    target.switch_isMust = null;

    // Each anonymous listener holds the activity through the captured target, so removing the
    // listeners keeps the views from holding the activity after unbind.
    titleBackBtnView.setOnClickListener(null);
    titleBackBtnView = null;
    titleRightLlView.setOnClickListener(null);
    titleRightLlView = null;
    txtAlltypeView.setOnClickListener(null);
    txtAlltypeView = null;
    maintainImgView.setOnClickListener(null);
    maintainImgView = null;
    tvSpecView.setOnClickListener(null);
    tvSpecView = null;
    tvGoodsTagsView.setOnClickListener(null);
    tvGoodsTagsView = null;
    tvUploadPicView.setOnClickListener(null);
    tvUploadPicView = null;
    tvGoodsDescView.setOnClickListener(null);
    tvGoodsDescView = null;
  }
}
