/*
 * Binds EaseChatActivity's chat container frame to its field and clears it on unbind. No click
 * listeners are involved.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;

public class EaseChatActivity_ViewBinding implements Unbinder {
  private EaseChatActivity target;

  @UiThread
  public EaseChatActivity_ViewBinding(EaseChatActivity target) {
    // Uses the decor view as the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EaseChatActivity_ViewBinding(EaseChatActivity target, View source) {
    this.target = target;

    target.easeChatFrame = Utils.findRequiredViewAsType(source, R.id.easeChat_frame, "field 'easeChatFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EaseChatActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.easeChatFrame = null;
  }
}
