/*
 * Looks up the fragment's five views by id in the inflated root and stores them in its fields,
 * then clears those fields again when unbind is called. The fragment calls ButterKnife.bind once
 * per inflated view.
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

public class SubOrderFragment_ViewBinding implements Unbinder {
  private SubOrderFragment target;

  @UiThread
  public SubOrderFragment_ViewBinding(SubOrderFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the error.
    target.foPull = Utils.findRequiredViewAsType(source, R.id.fo_pull, "field 'foPull'", PullToRefreshLayout.class);
    target.foListview = Utils.findRequiredViewAsType(source, R.id.fo_listview, "field 'foListview'", PullableListView.class);
    target.noDataImage = Utils.findRequiredViewAsType(source, R.id.no_data_image, "field 'noDataImage'", ImageView.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'noDataText'", TextView.class);
    target.noDataRl = Utils.findRequiredViewAsType(source, R.id.no_data_rl, "field 'noDataRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubOrderFragment target = this.target;
    // A second unbind throws, because the first call clears the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.foPull = null;
    target.foListview = null;
    target.noDataImage = null;
    target.noDataText = null;
    target.noDataRl = null;
  }
}
