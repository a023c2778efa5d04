/*
 * Binds AddRedPacketActivity's view fields by id from a root view, and routes clicks on six of
 * those views to its onViewClicked through debouncing listeners. The constructor keeps those six
 * clickable views so that unbind can later remove their listeners. unbind nulls every bound field
 * and can run only once.
 */
package com.branetra.marsmerchant.view.activity.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;

public class AddRedPacketActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private AddRedPacketActivity target;

  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View titleBackBtnView;
  private View adrCommitView;
  private View adrImageBgView;
  private View adrStartTimeView;
  private View aarEndTimeView;
  private View aarPayTypeView;

  @UiThread
  public AddRedPacketActivity_ViewBinding(AddRedPacketActivity target) {
    // Uses the window's decor view as the root, so the lookups must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRedPacketActivity_ViewBinding(final AddRedPacketActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing; the message names the field and the method
    // that rely on it.
    view = Utils.findRequiredView(source, R.id.title_back_btn, "field 'titleBackBtn' and method 'onViewClicked'");
    target.titleBackBtn = Utils.castView(view, R.id.title_back_btn, "field 'titleBackBtn'", LinearLayout.class);
    titleBackBtnView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding a click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in a single step.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleRightLl = Utils.findRequiredViewAsType(source, R.id.title_right_ll, "field 'titleRightLl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.adr_commit, "field 'adrCommit' and method 'onViewClicked'");
    target.adrCommit = Utils.castView(view, R.id.adr_commit, "field 'adrCommit'", Button.class);
    adrCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adr_image_bg, "field 'adrImageBg' and method 'onViewClicked'");
    target.adrImageBg = Utils.castView(view, R.id.adr_image_bg, "field 'adrImageBg'", ImageView.class);
    adrImageBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aarAllMoney = Utils.findRequiredViewAsType(source, R.id.aar_all_money, "field 'aarAllMoney'", EditText.class);
    target.aarNum = Utils.findRequiredViewAsType(source, R.id.aar_num, "field 'aarNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.adr_start_time, "field 'adrStartTime' and method 'onViewClicked'");
    target.adrStartTime = Utils.castView(view, R.id.adr_start_time, "field 'adrStartTime'", TextView.class);
    adrStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aar_end_time, "field 'aarEndTime' and method 'onViewClicked'");
    target.aarEndTime = Utils.castView(view, R.id.aar_end_time, "field 'aarEndTime'", TextView.class);
    aarEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aar_pay_type, "field 'aarPayType' and method 'onViewClicked'");
    target.aarPayType = Utils.castView(view, R.id.aar_pay_type, "field 'aarPayType'", TextView.class);
    aarPayTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aarRedRude = Utils.findRequiredViewAsType(source, R.id.aar_red_rude, "field 'aarRedRude'", TextView.class);
    target.payWayRl = Utils.findRequiredViewAsType(source, R.id.pay_way_rl, "field 'payWayRl'", RelativeLayout.class);
    target.aarLl = Utils.findRequiredViewAsType(source, R.id.aar_ll, "field 'aarLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRedPacketActivity target = this.target;
    // A second unbind call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBackBtn = null;
    target.titleText = null;
    target.titleRightLl = null;
    target.adrCommit = null;
    target.adrImageBg = null;
    target.aarAllMoney = null;
    target.aarNum = null;
    target.adrStartTime = null;
    target.aarEndTime = null;
    target.aarPayType = null;
    target.aarRedRude = null;
    target.payWayRl = null;
    target.aarLl = null;

    // Each listener captures target, so clearing them stops the views from keeping the activity
    // reachable.
    titleBackBtnView.setOnClickListener(null);
    titleBackBtnView = null;
    adrCommitView.setOnClickListener(null);
    adrCommitView = null;
    adrImageBgView.setOnClickListener(null);
    adrImageBgView = null;
    adrStartTimeView.setOnClickListener(null);
    adrStartTimeView = null;
    aarEndTimeView.setOnClickListener(null);
    aarEndTimeView = null;
    aarPayTypeView.setOnClickListener(null);
    aarPayTypeView = null;
  }
}
