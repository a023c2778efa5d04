/*
 * Connects views in MaterialOrderDetailsActivity's layout to the activity's fields. It sends
 * clicks on four of those views (the back icon, the total price, and two buttons) to the
 * activity's single onViewClicked method. The constructor finds each view by id under the source
 * view and casts it to the field's type. It also stores each clickable view in its own field so
 * that unbind can later remove the listener. unbind clears the activity's fields and those
 * listeners, and any later call throws.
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
import com.branetra.marsmerchant.customview.MyListView;

public class MaterialOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs. A null value means the bindings are already cleared.
   */
  private MaterialOrderDetailsActivity target;

  /**
   * Stored only so that unbind can remove the click listener from the back icon.
   */
  private View view2131689946;

  private View view2131689960;

  private View view2131689961;

  private View view2131689962;

  /**
   * Searches for every id under the window's decor view, which covers the whole activity window.
   * The activity's content must already be set, or the required lookups fail.
   */
  @UiThread
  public MaterialOrderDetailsActivity_ViewBinding(MaterialOrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialOrderDetailsActivity_ViewBinding(final MaterialOrderDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The description string puts the field and
    // method names into that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131689946 = view;
    // Every clickable view goes to the same onViewClicked method. That method receives the clicked
    // view and has to tell the four sources apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.relativeTitle = Utils.findRequiredViewAsType(source, R.id.relative_title, "field 'relativeTitle'", RelativeLayout.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.materialOrder_tv_no, "field 'tvNo'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.materialOrder_tv_status, "field 'tvStatus'", TextView.class);
    target.listViewGoods = Utils.findRequiredViewAsType(source, R.id.materialOrder_listView_goods, "field 'listViewGoods'", MyListView.class);
    target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_userInfo, "field 'tvUserInfo'", TextView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_userAddress, "field 'tvUserAddress'", TextView.class);
    // The total price text is both a bound field and a click source, so it goes through the same
    // find, cast, store and listen steps as the back icon.
    view = Utils.findRequiredView(source, R.id.tv_totalPrice, "field 'tvTotalPrice' and method 'onViewClicked'");
    target.tvTotalPrice = Utils.castView(view, R.id.tv_totalPrice, "field 'tvTotalPrice'", TextView.class);
    view2131689960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.materialOrder_tv_btn1, "field 'tvBtn1' and method 'onViewClicked'");
    target.tvBtn1 = Utils.castView(view, R.id.materialOrder_tv_btn1, "field 'tvBtn1'", TextView.class);
    view2131689961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.materialOrder_tv_btn2, "field 'tvBtn2' and method 'onViewClicked'");
    target.tvBtn2 = Utils.castView(view, R.id.materialOrder_tv_btn2, "field 'tvBtn2'", TextView.class);
    view2131689962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // linearParent gets no listener, so no extra field keeps it here.
    target.linearParent = Utils.findRequiredViewAsType(source, R.id.linear_parent, "field 'linearParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the method clear this.target before nulling the activity's fields.
    MaterialOrderDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.relativeTitle = null;
    target.tvNo = null;
    target.tvStatus = null;
    target.listViewGoods = null;
    target.tvUserInfo = null;
    target.tvUserAddress = null;
    target.tvTotalPrice = null;
    target.tvBtn1 = null;
    target.tvBtn2 = null;
    target.linearParent = null;

    // Each listener is removed before the reference is dropped. After that the views no longer
    // point back to the activity through the anonymous listener classes.
    view2131689946.setOnClickListener(null);
    view2131689946 = null;
    view2131689960.setOnClickListener(null);
    view2131689960 = null;
    view2131689961.setOnClickListener(null);
    view2131689961 = null;
    view2131689962.setOnClickListener(null);
    view2131689962 = null;
  }
}
