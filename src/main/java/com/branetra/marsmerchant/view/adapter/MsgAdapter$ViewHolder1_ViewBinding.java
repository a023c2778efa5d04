/*
 * Binds the six view fields of MsgAdapter.ViewHolder1 to views found by id in a system-message
 * row, and clears them again on unbind. The constructor fills every field at once, and each lookup
 * fails if the view is missing or has another type. The quoted field name is used in that error
 * message. unbind can succeed only once, because it nulls the stored target first.
 */
package com.branetra.marsmerchant.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.customview.SwipeWraper;

public class MsgAdapter$ViewHolder1_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it stays set until unbind, and null afterwards marks the binding as
   * cleared.
   */
  private MsgAdapter.ViewHolder1 target;

  @UiThread
  public MsgAdapter$ViewHolder1_ViewBinding(MsgAdapter.ViewHolder1 target, View source) {
    this.target = target;

    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ismlnTime = Utils.findRequiredViewAsType(source, R.id.ismln_time, "field 'ismlnTime'", TextView.class);
    target.ismlnContent = Utils.findRequiredViewAsType(source, R.id.ismln_content, "field 'ismlnContent'", TextView.class);
    target.swipelayout = Utils.findRequiredViewAsType(source, R.id.swipelayout, "field 'swipelayout'", SwipeWraper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgAdapter.ViewHolder1 target = this.target;
    // A second unbind lands here, because the first one nulled the target field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the view fields are cleared, so any later call stops at the check above.
    this.target = null;

    target.tvDelete = null;
    target.tvPoint = null;
    target.tvTitle = null;
    target.ismlnTime = null;
    target.ismlnContent = null;
    target.swipelayout = null;
  }
}
