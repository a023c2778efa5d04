/*
 * Connects MaterialCategoryActivity's annotated fields and click handler to its layout. The
 * constructor looks up each view by id, casts it to the field's type and assigns it. It also
 * attaches a debouncing click listener to the back button that forwards to onViewClicked. unbind
 * reverses all of this and may be called only once.
 */
package com.branetra.marsmerchant.view.activity.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;

public class MaterialCategoryActivity_ViewBinding implements Unbinder {
  private MaterialCategoryActivity target;

  /**
   * Holds the back button view so unbind can detach its click listener after the activity's field
   * is cleared.
   */
  private View view2131689857;

  @UiThread
  public MaterialCategoryActivity_ViewBinding(MaterialCategoryActivity target) {
    // Uses the window's decor view as the search root, so it needs setContentView to have been
    // called already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialCategoryActivity_ViewBinding(final MaterialCategoryActivity target, View source) {
    this.target = target;

    View view;
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    // Fetches the view once for both the field and the click binding. findRequiredView fails with
    // the quoted description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.title_back_btn, "field 'titleBackBtn' and method 'onViewClicked'");
    target.titleBackBtn = Utils.castView(view, R.id.title_back_btn, "field 'titleBackBtn'", LinearLayout.class);
    view2131689857 = view;
    // The debouncing listener forwards the click to the activity's onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.categoryList_tabLayout, "field 'tabLayout'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.categoryList_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialCategoryActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBack = null;
    target.titleBackBtn = null;
    target.titleText = null;
    target.tabLayout = null;
    target.recyclerView = null;

    // Detaching the listener drops the click callback's hold on the activity.
    view2131689857.setOnClickListener(null);
    view2131689857 = null;

    this.target = null;
  }
}
