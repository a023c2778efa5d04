/*
 * Connects six views in MaterialOrderFragment's layout to the fragment's fields: the recycler
 * list, the pull-to-refresh container, its scroll view, and the empty-state image, text and panel.
 * No click listeners are set. unbind only nulls those fields, and any later call throws.
 */
package com.branetra.marsmerchant.view.activity.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableNestedScrollView;

public class MaterialOrderFragment_ViewBinding implements Unbinder {
  private MaterialOrderFragment target;

  @UiThread
  public MaterialOrderFragment_ViewBinding(MaterialOrderFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pullScrollView = Utils.findRequiredViewAsType(source, R.id.pullScrollView, "field 'pullScrollView'", PullableNestedScrollView.class);
    target.foPull = Utils.findRequiredViewAsType(source, R.id.fo_pull, "field 'foPull'", PullToRefreshLayout.class);
    target.noDataImage = Utils.findRequiredViewAsType(source, R.id.no_data_image, "field 'noDataImage'", ImageView.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'noDataText'", TextView.class);
    target.noDataRl = Utils.findRequiredViewAsType(source, R.id.no_data_rl, "field 'noDataRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target first so it can null this.target and still clear the fragment's fields.
    MaterialOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.pullScrollView = null;
    target.foPull = null;
    target.noDataImage = null;
    target.noDataText = null;
    target.noDataRl = null;
  }
}
