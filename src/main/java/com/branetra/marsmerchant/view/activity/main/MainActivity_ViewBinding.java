/*
 * Binds MainActivity's seven view fields to views found by id under a source view and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as that source, so it
 * must run after setContentView. A binding can be unbound once; a second unbind throws
 * IllegalStateException.
 */
package com.branetra.marsmerchant.view.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.customview.BottmTabView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing under source or
    // the view is of another type.
    target.mainFrame = Utils.findRequiredViewAsType(source, R.id.main_frame, "field 'mainFrame'", FrameLayout.class);
    target.mainTabHome = Utils.findRequiredViewAsType(source, R.id.main_tab_home, "field 'mainTabHome'", BottmTabView.class);
    target.mainTabPacket = Utils.findRequiredViewAsType(source, R.id.main_tab_packet, "field 'mainTabPacket'", BottmTabView.class);
    target.mainTabOrder = Utils.findRequiredViewAsType(source, R.id.main_tab_order, "field 'mainTabOrder'", BottmTabView.class);
    target.mainTabSet = Utils.findRequiredViewAsType(source, R.id.main_tab_set, "field 'mainTabSet'", BottmTabView.class);
    target.daohanglan = Utils.findRequiredView(source, R.id.daohanglan, "field 'daohanglan'");
    target.mainLinearView = Utils.findRequiredViewAsType(source, R.id.main_linear_view, "field 'mainLinearView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind hit the check above.
    this.target = null;

    target.mainFrame = null;
    target.mainTabHome = null;
    target.mainTabPacket = null;
    target.mainTabOrder = null;
    target.mainTabSet = null;
    target.daohanglan = null;
    target.mainLinearView = null;
  }
}
