/*
 * Binds Certification3Activity's annotated fields to views found by id and wires three clickable
 * views to its onViewClicked through debouncing listeners. The constructor fills the fields and
 * attaches the listeners; unbind reverses both and may run only once. The activity's bind call
 * creates this object, so setContentView must come first or the required lookups fail.
 */
package com.branetra.marsmerchant.view.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.customview.MyGridView;

public class Certification3Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind detectable.
   */
  private Certification3Activity target;

  /**
   * The click views are kept only so unbind can detach their listeners.
   */
  private View foodLicenseView;
  private View backBtnView;
  private View completeView;

  @UiThread
  public Certification3Activity_ViewBinding(Certification3Activity target) {
    // The window's decor view serves as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Certification3Activity_ViewBinding(final Certification3Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has a different type, so a
    // layout change shows up here during binding.
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.imgIdentityFront = Utils.findRequiredViewAsType(source, R.id.img_identity_front, "field 'imgIdentityFront'", ImageView.class);
    target.tvIdentityFront = Utils.findRequiredViewAsType(source, R.id.tv_identity_front, "field 'tvIdentityFront'", TextView.class);
    target.editLegalPerson = Utils.findRequiredViewAsType(source, R.id.edit_legal_person, "field 'editLegalPerson'", EditText.class);
    target.editIdentityNumber = Utils.findRequiredViewAsType(source, R.id.edit_identity_number, "field 'editIdentityNumber'", EditText.class);
    target.imgFoodLicense = Utils.findRequiredViewAsType(source, R.id.img_food_license, "field 'imgFoodLicense'", ImageView.class);
    // tv_food_license is both a field and a click target, so it is found once, cast for the field,
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_food_license, "field 'tvFoodLicense' and method 'onViewClicked'");
    target.tvFoodLicense = Utils.castView(view, R.id.tv_food_license, "field 'tvFoodLicense'", TextView.class);
    foodLicenseView = view;
    // The debouncing listener drops rapid repeat taps, so one tap triggers at most one photo flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    // The back button is bound only for its click; it has no field on the activity.
    view = Utils.findRequiredView(source, R.id.title_back_btn, "method 'onViewClicked'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.completeText, "method 'onViewClicked'");
    completeView = view;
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
    Certification3Activity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.imgIdentityFront = null;
    target.tvIdentityFront = null;
    target.editLegalPerson = null;
    target.editIdentityNumber = null;
    target.imgFoodLicense = null;
    target.tvFoodLicense = null;
    target.gridView = null;

    // Clearing the listeners removes the views' references to the activity through the anonymous
    // listener classes.
    foodLicenseView.setOnClickListener(null);
    foodLicenseView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
