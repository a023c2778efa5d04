/*
 * Fills AllCommentActivity's view fields by id from a root view and routes clicks on the title
 * back button to onViewClicked. unbind reverses this by nulling every field and removing the click
 * listener, and it can succeed only once per binding.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;

public class AllCommentActivity_ViewBinding implements Unbinder {
  private AllCommentActivity target;

  private View titleBackBtnView;

  @UiThread
  public AllCommentActivity_ViewBinding(AllCommentActivity target) {
    // With no root given, lookups start from the activity window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCommentActivity_ViewBinding(final AllCommentActivity target, View source) {
    this.target = target;

    View view;
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    // Required lookups throw if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.title_back_btn, "field 'titleBackBtn' and method 'onViewClicked'");
    target.titleBackBtn = Utils.castView(view, R.id.title_back_btn, "field 'titleBackBtn'", LinearLayout.class);
    // The raw view is kept so unbind can later detach its click listener.
    titleBackBtnView = view;
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.topTabs = Utils.findRequiredViewAsType(source, R.id.top_tabs, "field 'topTabs'", TabLayout.class);
    target.viewpage = Utils.findRequiredViewAsType(source, R.id.viewpage, "field 'viewpage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCommentActivity target = this.target;
    // target is cleared below, so a second unbind call fails here instead of touching fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleBackBtn = null;
    target.titleText = null;
    target.topTabs = null;
    target.viewpage = null;

    // Removing the listener drops its reference to the activity held by the anonymous class.
    titleBackBtnView.setOnClickListener(null);
    titleBackBtnView = null;
  }
}
