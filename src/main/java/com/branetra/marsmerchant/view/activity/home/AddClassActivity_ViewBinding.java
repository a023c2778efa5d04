/*
 * Connects AddClassActivity's annotated fields to views found by ID in its layout and routes taps
 * on the four clickable views to onViewClicked. The constructor looks up every view, casts each to
 * its field type, and keeps the clickable ones in its own fields. unbind later nulls the
 * activity's fields and detaches those listeners. One binding object serves a single bind and
 * unbind cycle.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;

public class AddClassActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private AddClassActivity target;

  /**
   * Clickable views kept so unbind can remove their listeners after the activity fields are
   * cleared.
   */
  private View titleBackBtnView;
  private View titleRightLlView;
  private View tvCategoryTypeNameView;
  private View tvCategoryChildCatView;

  @UiThread
  public AddClassActivity_ViewBinding(AddClassActivity target) {
    // Uses the window's decor view as the root, so IDs are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddClassActivity_ViewBinding(final AddClassActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so the layout must contain every ID bound here.
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_back_btn, "field 'titleBackBtn' and method 'onViewClicked'");
    target.titleBackBtn = Utils.castView(view, R.id.title_back_btn, "field 'titleBackBtn'", LinearLayout.class);
    titleBackBtnView = view;
    // The debouncing listener filters rapid repeated taps; each accepted tap calls onViewClicked
    // with the tapped view, whose ID picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_ll, "field 'titleRightLl' and method 'onViewClicked'");
    target.titleRightLl = Utils.castView(view, R.id.title_right_ll, "field 'titleRightLl'", RelativeLayout.class);
    titleRightLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textView45 = Utils.findRequiredViewAsType(source, R.id.textView45, "field 'textView45'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_category_type_name, "field 'tvCategoryTypeName' and method 'onViewClicked'");
    target.tvCategoryTypeName = Utils.castView(view, R.id.tv_category_type_name, "field 'tvCategoryTypeName'", TextView.class);
    tvCategoryTypeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_category_child_cat, "field 'tvCategoryChildCat' and method 'onViewClicked'");
    target.tvCategoryChildCat = Utils.castView(view, R.id.tv_category_child_cat, "field 'tvCategoryChildCat'", TextView.class);
    tvCategoryChildCatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddClassActivity target = this.target;
    // A second call throws, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleBackBtn = null;
    target.titleText = null;
    target.titleRightText = null;
    target.titleRightLl = null;
    target.textView45 = null;
    target.tvCategoryTypeName = null;
    target.tvCategoryChildCat = null;
    target.editTitle = null;

    // Listeners are removed so the views no longer hold callbacks that reference the activity.
    titleBackBtnView.setOnClickListener(null);
    titleBackBtnView = null;
    titleRightLlView.setOnClickListener(null);
    titleRightLlView = null;
    tvCategoryTypeNameView.setOnClickListener(null);
    tvCategoryTypeNameView = null;
    tvCategoryChildCatView.setOnClickListener(null);
    tvCategoryChildCatView = null;
  }
}
