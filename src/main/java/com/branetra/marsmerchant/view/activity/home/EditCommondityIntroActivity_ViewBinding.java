/*
 * Binds the commodity-intro edit screen's views to fields of the activity and sends clicks on the
 * back button and the right title area to its onViewClicked; unbind undoes both. The constructor
 * looks up each required view in the given root and casts it to the field's type. It keeps the two
 * clickable views in fields so unbind can later detach their listeners.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;

public class EditCommondityIntroActivity_ViewBinding implements Unbinder {
  private EditCommondityIntroActivity target;

  private View view2131689857;

  private View view2131690760;

  @UiThread
  public EditCommondityIntroActivity_ViewBinding(EditCommondityIntroActivity target) {
    // The one-argument form uses the window's decor view as the root, so every id is searched in
    // the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditCommondityIntroActivity_ViewBinding(final EditCommondityIntroActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the message text names the field and method
    // that need it; the same view is then cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.title_back_btn, "field 'titleBackBtn' and method 'onViewClicked'");
    target.titleBackBtn = Utils.castView(view, R.id.title_back_btn, "field 'titleBackBtn'", LinearLayout.class);
    view2131689857 = view;
    // A debouncing listener filters out rapid repeat taps, so one burst of taps yields a single
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.addgroup_et_name, "field 'etName'", EditText.class);
    target.tvNameMax = Utils.findRequiredViewAsType(source, R.id.addgroup_tv_nameMax, "field 'tvNameMax'", TextView.class);
    // This view is bound only for its click, so no activity field holds it; only view2131690760
    // keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.title_right_ll, "method 'onViewClicked'");
    view2131690760 = view;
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
    EditCommondityIntroActivity target = this.target;
    // target is nulled just below, so a second unbind call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBackBtn = null;
    target.titleText = null;
    target.titleRightText = null;
    target.etName = null;
    target.tvNameMax = null;

    // Clearing the listeners stops these views from holding the activity through the anonymous
    // listeners that capture target.
    view2131689857.setOnClickListener(null);
    view2131689857 = null;
    view2131690760.setOnClickListener(null);
    view2131690760 = null;
  }
}
