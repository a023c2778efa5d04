/*
 * Sets GroupOrderFragment's tab bar and pager fields by id when constructed, throwing if either
 * view is missing or has the wrong type, and nulls both on unbind. Unbinding twice throws because
 * the target is cleared the first time.
 */
package com.branetra.marsmerchant.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;

public class GroupOrderFragment_ViewBinding implements Unbinder {
  private GroupOrderFragment target;

  @UiThread
  public GroupOrderFragment_ViewBinding(GroupOrderFragment target, View source) {
    this.target = target;

    target.foTopTabs = Utils.findRequiredViewAsType(source, R.id.fo_top_tabs, "field 'foTopTabs'", TabLayout.class);
    target.foViewpage = Utils.findRequiredViewAsType(source, R.id.fo_viewpage, "field 'foViewpage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this both fields stay null until the fragment is bound again.
    target.foTopTabs = null;
    target.foViewpage = null;
  }
}
