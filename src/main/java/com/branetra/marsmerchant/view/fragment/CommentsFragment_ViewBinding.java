/*
 * Binds the five @BindView fields of CommentsFragment to views looked up by id in the source view,
 * and sets them back to null on unbind. findRequiredViewAsType fails if a view is missing or has
 * another type, so the fragment never gets a null or wrongly typed field from here.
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

public class CommentsFragment_ViewBinding implements Unbinder {
  private CommentsFragment target;

  @UiThread
  public CommentsFragment_ViewBinding(CommentsFragment target, View source) {
    this.target = target;

    // The description string names the field in the error message raised when the lookup fails.
    target.fcListView = Utils.findRequiredViewAsType(source, R.id.fc_listView, "field 'fcListView'", PullableListView.class);
    target.fcPull = Utils.findRequiredViewAsType(source, R.id.fc_pull, "field 'fcPull'", PullToRefreshLayout.class);
    target.noDataRl = Utils.findRequiredViewAsType(source, R.id.no_data_rl, "field 'noDataRl'", RelativeLayout.class);
    target.noDataImage = Utils.findRequiredViewAsType(source, R.id.no_data_image, "field 'noDataImage'", ImageView.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'noDataText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsFragment target = this.target;
    // Unbinding works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer points at
    // the fragment.
    this.target = null;

    target.fcListView = null;
    target.fcPull = null;
    target.noDataRl = null;
    target.noDataImage = null;
    target.noDataText = null;
  }
}
