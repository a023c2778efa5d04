/*
 * Connects RedPacketDetailActivity's fields to the views in its layout. It looks up each required
 * view by id, casts it to the field's type and assigns it to the activity. It also routes taps on
 * the back button and the action button through debounced listeners to onViewClicked. unbind
 * reverses this by clearing the fields and listeners, and it may run only once.
 */
package com.branetra.marsmerchant.view.activity.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.customview.MyListView;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;

public class RedPacketDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets this to null to mark the bindings as cleared.
   */
  private RedPacketDetailActivity target;

  /**
   * Back button view, kept so that unbind can remove its listener.
   */
  private View view2131689857;

  /**
   * Action button view, kept for the same reason.
   */
  private View view2131690080;

  @UiThread
  public RedPacketDetailActivity_ViewBinding(RedPacketDetailActivity target) {
    // The one-argument form searches the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPacketDetailActivity_ViewBinding(final RedPacketDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source; the description string names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.title_back_btn, "field 'titleBackBtn' and method 'onViewClicked'");
    target.titleBackBtn = Utils.castView(view, R.id.title_back_btn, "field 'titleBackBtn'", LinearLayout.class);
    view2131689857 = view;
    // Debounced so that rapid repeated taps collapse into one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are only looked up and typed; no listeners are attached to them.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleRightLl = Utils.findRequiredViewAsType(source, R.id.title_right_ll, "field 'titleRightLl'", RelativeLayout.class);
    target.ardImage = Utils.findRequiredViewAsType(source, R.id.ard_image, "field 'ardImage'", ImageView.class);
    target.ardRedNum = Utils.findRequiredViewAsType(source, R.id.ard_red_num, "field 'ardRedNum'", TextView.class);
    target.ardRedTime = Utils.findRequiredViewAsType(source, R.id.ard_red_time, "field 'ardRedTime'", TextView.class);
    target.ardListview = Utils.findRequiredViewAsType(source, R.id.ard_listview, "field 'ardListview'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.ard_button, "field 'ardButton' and method 'onViewClicked'");
    target.ardButton = Utils.castView(view, R.id.ard_button, "field 'ardButton'", Button.class);
    view2131690080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sendAll = Utils.findRequiredViewAsType(source, R.id.send_all, "field 'sendAll'", TextView.class);
    target.fpPull = Utils.findRequiredViewAsType(source, R.id.fp_pull, "field 'fpPull'", PullToRefreshLayout.class);
    target.loadmoreView = Utils.findRequiredViewAsType(source, R.id.loadmore_view, "field 'loadmoreView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketDetailActivity target = this.target;
    // A second unbind call throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBackBtn = null;
    target.titleText = null;
    target.titleRightLl = null;
    target.ardImage = null;
    target.ardRedNum = null;
    target.ardRedTime = null;
    target.ardListview = null;
    target.ardButton = null;
    target.sendAll = null;
    target.fpPull = null;
    target.loadmoreView = null;

    // Removing the listeners means these views no longer hold a reference to the activity.
    view2131689857.setOnClickListener(null);
    view2131689857 = null;
    view2131690080.setOnClickListener(null);
    view2131690080 = null;
  }
}
