/*
 * Binds the campaign screen's views into the activity's fields and routes taps on the back button,
 * the save area and the two date labels to its onViewClicked. Binding happens in the constructor
 * and is undone once by unbind, which clears those fields and detaches the four listeners attached
 * here.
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

public class CampaignActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private CampaignActivity target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners.
   */
  private View titleBackBtnView;
  private View titleRightLlView;
  private View tvStartDateView;
  private View tvEndDateView;

  @UiThread
  public CampaignActivity_ViewBinding(CampaignActivity target) {
    // With no explicit root, lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CampaignActivity_ViewBinding(final CampaignActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or has another type, so a layout change that drops a view fails at bind time.
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_back_btn, "field 'titleBackBtn' and method 'onViewClicked'");
    target.titleBackBtn = Utils.castView(view, R.id.title_back_btn, "field 'titleBackBtn'", LinearLayout.class);
    titleBackBtnView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClicked once.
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
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onViewClicked'");
    target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    tvStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    tvEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editFullCutStart = Utils.findRequiredViewAsType(source, R.id.edit_full_cut_start, "field 'editFullCutStart'", EditText.class);
    target.editFullCutEnd = Utils.findRequiredViewAsType(source, R.id.edit_full_cut_end, "field 'editFullCutEnd'", EditText.class);
    target.editFullCutStart1 = Utils.findRequiredViewAsType(source, R.id.edit_full_cut_start1, "field 'editFullCutStart1'", EditText.class);
    target.editFullCutEnd1 = Utils.findRequiredViewAsType(source, R.id.edit_full_cut_end1, "field 'editFullCutEnd1'", EditText.class);
    target.editFullCutStart2 = Utils.findRequiredViewAsType(source, R.id.edit_full_cut_start2, "field 'editFullCutStart2'", EditText.class);
    target.editFullCutEnd2 = Utils.findRequiredViewAsType(source, R.id.edit_full_cut_end2, "field 'editFullCutEnd2'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CampaignActivity target = this.target;
    // Clearing target first makes any later call throw here instead of running the teardown twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleBackBtn = null;
    target.titleText = null;
    target.titleRightText = null;
    target.titleRightLl = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.editFullCutStart = null;
    target.editFullCutEnd = null;
    target.editFullCutStart1 = null;
    target.editFullCutEnd1 = null;
    target.editFullCutStart2 = null;
    target.editFullCutEnd2 = null;

    // Detaching the listeners stops the views from holding references back to the activity.
    titleBackBtnView.setOnClickListener(null);
    titleBackBtnView = null;
    titleRightLlView.setOnClickListener(null);
    titleRightLlView = null;
    tvStartDateView.setOnClickListener(null);
    tvStartDateView = null;
    tvEndDateView.setOnClickListener(null);
    tvEndDateView = null;
  }
}
