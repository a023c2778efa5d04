/*
 * Looks up the five list and empty-state views by id under the given root and stores them in
 * `SalesOrderFragment`'s fields, throwing if any is missing or of a different type. `unbind` sets
 * those fields back to null. No listeners are attached here, so unbinding only clears fields.
 */
package com.branetra.marsmerchant.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableListView;

public class SalesOrderFragment_ViewBinding implements Unbinder {
  /**
   * This is null after `unbind`; it serves as the marker that bindings were already cleared.
   */
  private SalesOrderFragment target;

  @UiThread
  public SalesOrderFragment_ViewBinding(SalesOrderFragment target, View source) {
    this.target = target;

    target.fsoListView = Utils.findRequiredViewAsType(source, R.id.fso_listView, "field 'fsoListView'", PullableListView.class);
    target.fsoPull = Utils.findRequiredViewAsType(source, R.id.fso_pull, "field 'fsoPull'", PullToRefreshLayout.class);
    target.noDataImage = Utils.findRequiredViewAsType(source, R.id.no_data_image, "field 'noDataImage'", ImageView.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'noDataText'", TextView.class);
    target.noDataRl = Utils.findRequiredViewAsType(source, R.id.no_data_rl, "field 'noDataRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesOrderFragment target = this.target;
    // A second `unbind` throws, because the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fsoListView = null;
    target.fsoPull = null;
    target.noDataImage = null;
    target.noDataText = null;
    target.noDataRl = null;
  }
}
