/*
 * Connects MaterialCarActivity's annotated fields to views in its layout, and sends clicks on the
 * submit button and the back icon to onViewClicked through DebouncingOnClickListener. The
 * one-argument constructor searches from the window's decor view. The two clickable views are kept
 * so unbind can remove their listeners. unbind also clears every bound field and the target, and
 * calling it a second time throws IllegalStateException.
 */
package com.branetra.marsmerchant.view.activity.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableNestedScrollView;

public class MaterialCarActivity_ViewBinding implements Unbinder {
  private MaterialCarActivity target;

  private View submitView;

  private View backView;

  @UiThread
  public MaterialCarActivity_ViewBinding(MaterialCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialCarActivity_ViewBinding(final MaterialCarActivity target, View source) {
    this.target = target;

    View view;
    // If an id is missing or the view has the wrong type, the lookup throws, and the description
    // string is put into the error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pullScrollView = Utils.findRequiredViewAsType(source, R.id.pullScrollView, "field 'pullScrollView'", PullableNestedScrollView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", PullToRefreshLayout.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'noDataText'", TextView.class);
    target.checkBoxChooseAll = Utils.findRequiredViewAsType(source, R.id.car_checkBox_chooseAll, "field 'checkBoxChooseAll'", CheckBox.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.car_tv_totalPrice, "field 'tvTotalPrice'", TextView.class);
    // The submit view is found once, cast for the btnSubmit field and given the click listener, so
    // its description names both uses.
    view = Utils.findRequiredView(source, R.id.car_btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.car_btn_submit, "field 'btnSubmit'", TextView.class);
    submitView = view;
    // Debouncing merges rapid repeat taps into one, so a double tap cannot open the order screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noDataRl = Utils.findRequiredViewAsType(source, R.id.no_data_rl, "field 'noDataRl'", RelativeLayout.class);
    target.noDataImage = Utils.findRequiredViewAsType(source, R.id.no_data_image, "field 'noDataImage'", ImageView.class);
    // The back icon is used only for its click, so no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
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
    MaterialCarActivity target = this.target;
    // A null target marks bindings as already cleared, so the target is nulled before any field is
    // reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.pullScrollView = null;
    target.refreshView = null;
    target.noDataText = null;
    target.checkBoxChooseAll = null;
    target.tvTotalPrice = null;
    target.btnSubmit = null;
    target.noDataRl = null;
    target.noDataImage = null;

    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
