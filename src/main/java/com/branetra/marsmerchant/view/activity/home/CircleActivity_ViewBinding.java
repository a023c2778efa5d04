/*
 * Binds CircleActivity's annotated view fields: the constructor looks up each view ID in a source
 * view and assigns it, cast to the declared type, to the matching field, and unbind clears them
 * again. Binding must run after the activity's layout is set, because every lookup is required.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.customview.CircularImage;
import com.branetra.marsmerchant.customview.MyListView;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableScrollView;

public class CircleActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which marks the bindings as cleared.
   */
  private CircleActivity target;

  @UiThread
  public CircleActivity_ViewBinding(CircleActivity target) {
    // Uses the activity window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleActivity_ViewBinding(CircleActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the ID is absent from source or the view
    // has another type, so the layout must contain all fourteen views.
    target.circleIvHead = Utils.findRequiredViewAsType(source, R.id.circle_iv_head, "field 'circleIvHead'", CircularImage.class);
    target.circleTvName = Utils.findRequiredViewAsType(source, R.id.circle_tv_name, "field 'circleTvName'", TextView.class);
    target.circleTvPhone = Utils.findRequiredViewAsType(source, R.id.circle_tv_phone, "field 'circleTvPhone'", TextView.class);
    target.circleListView = Utils.findRequiredViewAsType(source, R.id.circle_listView, "field 'circleListView'", MyListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PullableScrollView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.titleBackBtn = Utils.findRequiredViewAsType(source, R.id.title_back_btn, "field 'titleBackBtn'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleParent = Utils.findRequiredViewAsType(source, R.id.title_parent, "field 'titleParent'", RelativeLayout.class);
    target.pullLayout = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'pullLayout'", PullToRefreshLayout.class);
    target.noDataRl = Utils.findRequiredViewAsType(source, R.id.no_data_rl, "field 'noDataRl'", RelativeLayout.class);
    target.noDataImage = Utils.findRequiredViewAsType(source, R.id.no_data_image, "field 'noDataImage'", ImageView.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'noDataText'", TextView.class);
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.floatingActionButton, "field 'actionButton'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding drops its reference to the activity.
    this.target = null;

    // Nulls each view field, so after unbinding the activity no longer holds these views and any
    // later use of them sees null.
    target.circleIvHead = null;
    target.circleTvName = null;
    target.circleTvPhone = null;
    target.circleListView = null;
    target.scrollView = null;
    target.titleBack = null;
    target.titleBackBtn = null;
    target.titleText = null;
    target.titleParent = null;
    target.pullLayout = null;
    target.noDataRl = null;
    target.noDataImage = null;
    target.noDataText = null;
    target.actionButton = null;
  }
}
