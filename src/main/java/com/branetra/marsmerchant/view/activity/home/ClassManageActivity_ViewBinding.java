/*
 * Binds the views of ClassManageActivity's layout to the activity's fields. It sends clicks on the
 * back button and the right title area to the activity's onViewClicked, and unbind undoes all of
 * this. The constructor looks up each view under a source root, casts it to the field's type and
 * stores it on the target. The two clickable views are also kept here so unbind can detach their
 * listeners. The binding must be built on the UI thread after the layout is set, and unbind may
 * run only once.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.customview.draglist.DragListView;

public class ClassManageActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private ClassManageActivity target;

  /**
   * Kept only so unbind can remove this view's click listener, which holds the target through its
   * anonymous class.
   */
  private View titleBackBtnView;

  private View titleRightLlView;

  @UiThread
  public ClassManageActivity_ViewBinding(ClassManageActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassManageActivity_ViewBinding(final ClassManageActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent under source. The description string names the field and the
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.title_back_btn, "field 'titleBackBtn' and method 'onViewClicked'");
    target.titleBackBtn = Utils.castView(view, R.id.title_back_btn, "field 'titleBackBtn'", LinearLayout.class);
    titleBackBtnView = view;
    // The debouncing listener forwards a click to onViewClicked, which tells the two clickable
    // views apart by the clicked view's id.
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
    // The list and the three no-data views are only looked up and assigned; they get no listeners
    // here.
    target.idItemRemoveRecyclerview = Utils.findRequiredViewAsType(source, R.id.id_item_remove_recyclerview, "field 'idItemRemoveRecyclerview'", DragListView.class);
    target.noDataRl = Utils.findRequiredViewAsType(source, R.id.no_data_rl, "field 'noDataRl'", RelativeLayout.class);
    target.noDataImage = Utils.findRequiredViewAsType(source, R.id.no_data_image, "field 'noDataImage'", ImageView.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'noDataText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassManageActivity target = this.target;
    // The target is taken and cleared before the fields, so a repeated call throws
    // IllegalStateException instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBackBtn = null;
    target.titleText = null;
    target.titleRightText = null;
    target.titleRightLl = null;
    target.idItemRemoveRecyclerview = null;
    target.noDataRl = null;
    target.noDataImage = null;
    target.noDataText = null;

    // Removing the listeners breaks the references to the activity that the anonymous click
    // listeners hold.
    titleBackBtnView.setOnClickListener(null);
    titleBackBtnView = null;
    titleRightLlView.setOnClickListener(null);
    titleRightLlView = null;
  }
}
