/*
 * Binds the two views of a GoodsSpecAdapter row holder into its fields, and clears them again. The
 * constructor looks up the title TextView and the LabelsView inside the row view.
 * findRequiredViewAsType throws if either id is missing or has another type.
 */
package com.branetra.marsmerchant.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;
import com.donkingliang.labels.LabelsView;

public class GoodsSpecAdapter$ReceivingAddressViewHolder_ViewBinding implements Unbinder {
  private GoodsSpecAdapter.ReceivingAddressViewHolder target;

  @UiThread
  public GoodsSpecAdapter$ReceivingAddressViewHolder_ViewBinding(GoodsSpecAdapter.ReceivingAddressViewHolder target,
      View source) {
    this.target = target;

    target.goodsSpecTt = Utils.findRequiredViewAsType(source, R.id.goodsSpec_tv_title, "field 'goodsSpecTt'", TextView.class);
    target.labelsView = Utils.findRequiredViewAsType(source, R.id.goodsSpec_labelsView, "field 'labelsView'", LabelsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsSpecAdapter.ReceivingAddressViewHolder target = this.target;
    // unbind works once. It drops the holder reference first, so a second call fails with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsSpecTt = null;
    target.labelsView = null;
  }
}
