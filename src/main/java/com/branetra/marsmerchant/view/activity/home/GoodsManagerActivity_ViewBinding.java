/*
 * Binds GoodsManagerActivity's views from a root view and sends clicks on four of them to the
 * activity's onViewClicked. The constructor looks up each view by id, checks its type and stores
 * it in the activity's field. For each clickable view it also keeps a reference in one of the
 * viewSource fields. unbind uses those references to detach the listeners, nulls every bound
 * field, and throws if it is called a second time.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;

public class GoodsManagerActivity_ViewBinding implements Unbinder {
  private GoodsManagerActivity target;

  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  private View viewSource3;

  @UiThread
  public GoodsManagerActivity_ViewBinding(GoodsManagerActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsManagerActivity_ViewBinding(final GoodsManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error. The assignment inside the call keeps the raw view in `view` so the
    // listener can be attached next.
    target.titleBackBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.title_back_btn, "field 'titleBackBtn' and method 'onViewClicked'"), R.id.title_back_btn, "field 'titleBackBtn'", LinearLayout.class);
    // Kept so unbind can later remove this view's click listener.
    viewSource = view;
    // Butter Knife's DebouncingOnClickListener filters out rapid repeated clicks, so a fast double
    // tap reaches onViewClicked at most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler need only findRequiredViewAsType, which combines the lookup and
    // the type check in one call.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.tvAddClass = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_add_class, "field 'tvAddClass' and method 'onViewClicked'"), R.id.tv_add_class, "field 'tvAddClass'", TextView.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageView6 = Utils.findRequiredViewAsType(source, R.id.imageView6, "field 'imageView6'", ImageView.class);
    target.textView19 = Utils.findRequiredViewAsType(source, R.id.textView19, "field 'textView19'", TextView.class);
    target.agmRelativeDataNull = Utils.findRequiredViewAsType(source, R.id.agm_relative_data_null, "field 'agmRelativeDataNull'", RelativeLayout.class);
    target.agmTopTabs = Utils.findRequiredViewAsType(source, R.id.agm_top_tabs, "field 'agmTopTabs'", TabLayout.class);
    target.agmViewpage = Utils.findRequiredViewAsType(source, R.id.agm_viewpage, "field 'agmViewpage'", ViewPager.class);
    target.agmClassifiedManagementText = Utils.castView(view = Utils.findRequiredView(source, R.id.agm_classified_managementText, "field 'agmClassifiedManagementText' and method 'onViewClicked'"), R.id.agm_classified_managementText, "field 'agmClassifiedManagementText'", TextView.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.agmAddCommodityText = Utils.castView(view = Utils.findRequiredView(source, R.id.agm_add_commodityText, "field 'agmAddCommodityText' and method 'onViewClicked'"), R.id.agm_add_commodityText, "field 'agmAddCommodityText'", TextView.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.agmClassifiedCommodity = Utils.findRequiredViewAsType(source, R.id.agm_classified_commodity, "field 'agmClassifiedCommodity'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsManagerActivity target = this.target;
    // A second unbind fails here because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views.
    target.titleBackBtn = null;
    target.titleText = null;
    target.tvAddClass = null;
    target.imageView6 = null;
    target.textView19 = null;
    target.agmRelativeDataNull = null;
    target.agmTopTabs = null;
    target.agmViewpage = null;
    target.agmClassifiedManagementText = null;
    target.agmAddCommodityText = null;
    target.agmClassifiedCommodity = null;

    // Removing the listeners matters because each anonymous listener captures target, which would
    // otherwise stay reachable through the views.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
  }
}
