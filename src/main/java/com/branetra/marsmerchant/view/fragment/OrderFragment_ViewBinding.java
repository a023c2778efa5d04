/*
 * Wires OrderFragment's eight annotated view fields by looking up their ids in a root view, and
 * nulls them all again on unbind.
 */
package com.branetra.marsmerchant.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    target.rbUserMsg = Utils.findRequiredViewAsType(source, R.id.rb_user_msg, "field 'rbUserMsg'", RadioButton.class);
    target.rbSysNoticeMsg = Utils.findRequiredViewAsType(source, R.id.rb_sys_notice_msg, "field 'rbSysNoticeMsg'", RadioButton.class);
    target.radioGroupMsg = Utils.findRequiredViewAsType(source, R.id.radio_group_msg, "field 'radioGroupMsg'", RadioGroup.class);
    target.foTopTabs = Utils.findRequiredViewAsType(source, R.id.fo_top_tabs, "field 'foTopTabs'", TabLayout.class);
    target.foViewpage = Utils.findRequiredViewAsType(source, R.id.fo_viewpage, "field 'foViewpage'", ViewPager.class);
    // The two dot fields are plain View, so they are looked up without a type cast.
    target.dotDaoDian = Utils.findRequiredView(source, R.id.view_dot_daodian, "field 'dotDaoDian'");
    target.dotSongHuo = Utils.findRequiredView(source, R.id.view_dot_songhuo, "field 'dotSongHuo'");
    target.switchPrint = Utils.findRequiredViewAsType(source, R.id.order_switch_print, "field 'switchPrint'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second unbind throws IllegalStateException
    // instead of running twice.
    OrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbUserMsg = null;
    target.rbSysNoticeMsg = null;
    target.radioGroupMsg = null;
    target.foTopTabs = null;
    target.foViewpage = null;
    target.dotDaoDian = null;
    target.dotSongHuo = null;
    target.switchPrint = null;
  }
}
