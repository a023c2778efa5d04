/*
 * Links the fragment's five view fields to views found by id under the given root, and on unbind
 * sets them back to null.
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

public class GroupSubOrderFragment_ViewBinding implements Unbinder {
  private GroupSubOrderFragment target;

  @UiThread
  public GroupSubOrderFragment_ViewBinding(GroupSubOrderFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted field name appears in that error.
    target.foPull = Utils.findRequiredViewAsType(source, R.id.fo_pull, "field 'foPull'", PullToRefreshLayout.class);
    target.foListview = Utils.findRequiredViewAsType(source, R.id.fo_listview, "field 'foListview'", PullableListView.class);
    target.noDataImage = Utils.findRequiredViewAsType(source, R.id.no_data_image, "field 'noDataImage'", ImageView.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'noDataText'", TextView.class);
    target.noDataRl = Utils.findRequiredViewAsType(source, R.id.no_data_rl, "field 'noDataRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSubOrderFragment target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its references to the views after unbinding.
    target.foPull = null;
    target.foListview = null;
    target.noDataImage = null;
    target.noDataText = null;
    target.noDataRl = null;
  }
}
