/*
 * Wires the six child views of a suggestion-history row into the fields of
 * HistorySuggestionAdpter.ViewHolder by resource id, checking that each view exists and has the
 * expected type. unbind clears those fields again. The constructor does the binding; unbind may
 * run only once, after which the holder's view fields are null.
 */
package com.branetra.marsmerchant.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;

public class HistorySuggestionAdpter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, which marks this binding as cleared.
   */
  private HistorySuggestionAdpter.ViewHolder target;

  @UiThread
  public HistorySuggestionAdpter$ViewHolder_ViewBinding(HistorySuggestionAdpter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, naming the quoted field in the error.
    target.checkboxStep = Utils.findRequiredViewAsType(source, R.id.checkbox_step, "field 'checkboxStep'", CheckBox.class);
    target.checkboxAddtime = Utils.findRequiredViewAsType(source, R.id.checkbox_addtime, "field 'checkboxAddtime'", CheckBox.class);
    target.line_content = Utils.findRequiredViewAsType(source, R.id.line_content, "field 'line_content'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tvReplyContent'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistorySuggestionAdpter.ViewHolder target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the holder from keeping the row's views reachable.
    target.checkboxStep = null;
    target.checkboxAddtime = null;
    target.line_content = null;
    target.tvContent = null;
    target.tvReplyContent = null;
    target.tvReply = null;
  }
}
