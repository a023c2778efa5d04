/*
 * Wires AttributeTagActivity's annotated fields and click handler to views found under a root
 * view. Each field is looked up by id and cast to its declared type, and the three clickable views
 * forward to onViewClicked. Because the lookups are required, the constructor must run after the
 * layout has been set. unbind reverses the binding by nulling the fields and detaching the
 * listeners, and it may run only once.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;

public class AttributeTagActivity_ViewBinding implements Unbinder {
  private AttributeTagActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View commBackLableView;
  private View commRightLableView;
  private View tvAddAttributeView;

  @UiThread
  public AttributeTagActivity_ViewBinding(AttributeTagActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole content view set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttributeTagActivity_ViewBinding(final AttributeTagActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description naming the field and method
    // goes into the error message.
    view = Utils.findRequiredView(source, R.id.comm_back_lable, "field 'commBackLable' and method 'onViewClicked'");
    target.commBackLable = Utils.castView(view, R.id.comm_back_lable, "field 'commBackLable'", ImageView.class);
    commBackLableView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commTitle = Utils.findRequiredViewAsType(source, R.id.comm_title, "field 'commTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comm_right_lable, "field 'commRightLable' and method 'onViewClicked'");
    target.commRightLable = Utils.castView(view, R.id.comm_right_lable, "field 'commRightLable'", TextView.class);
    commRightLableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commonTitleRoot = Utils.findRequiredViewAsType(source, R.id.common_title_root, "field 'commonTitleRoot'", RelativeLayout.class);
    target.attributeTagList = Utils.findRequiredViewAsType(source, R.id.attributeTagList, "field 'attributeTagList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_attribute, "field 'tvAddAttribute' and method 'onViewClicked'");
    target.tvAddAttribute = Utils.castView(view, R.id.tv_add_attribute, "field 'tvAddAttribute'", TextView.class);
    tvAddAttributeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AttributeTagActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commBackLable = null;
    target.commTitle = null;
    target.commRightLable = null;
    target.commonTitleRoot = null;
    target.attributeTagList = null;
    target.tvAddAttribute = null;

    // Detaching the listeners drops the anonymous classes' reference to the activity.
    commBackLableView.setOnClickListener(null);
    commBackLableView = null;
    commRightLableView.setOnClickListener(null);
    commRightLableView = null;
    tvAddAttributeView.setOnClickListener(null);
    tvAddAttributeView = null;
  }
}
