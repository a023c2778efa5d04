/*
 * Binds `PacketFragment`'s view fields to views found under a given root and routes clicks on the
 * add-packet view to the fragment's `onViewClicked`. The constructor looks up each id and checks
 * its type, so a missing or mistyped view fails at bind time rather than later. `unbind` reverses
 * this by clearing the fields and detaching the click listener.
 */
package com.branetra.marsmerchant.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableListView;

public class PacketFragment_ViewBinding implements Unbinder {
  private PacketFragment target;

  /**
   * Kept separately so `unbind` can still remove the click listener after the target's own field
   * has been nulled.
   */
  private View fpAddPacketView;

  @UiThread
  public PacketFragment_ViewBinding(final PacketFragment target, View source) {
    this.target = target;

    View view;
    // The description string only names the field and method in the error thrown when the id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.fp_add_packet, "field 'fpAddPacket' and method 'onViewClicked'");
    target.fpAddPacket = Utils.castView(view, R.id.fp_add_packet, "field 'fpAddPacket'", TextView.class);
    fpAddPacketView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been handled, so rapid taps call `onViewClicked` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.fpListview = Utils.findRequiredViewAsType(source, R.id.fp_listview, "field 'fpListview'", PullableListView.class);
    target.fpPull = Utils.findRequiredViewAsType(source, R.id.fp_pull, "field 'fpPull'", PullToRefreshLayout.class);
    target.noDataRl = Utils.findRequiredViewAsType(source, R.id.no_data_rl, "field 'noDataRl'", RelativeLayout.class);
    target.noDataImage = Utils.findRequiredViewAsType(source, R.id.no_data_image, "field 'noDataImage'", ImageView.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'noDataText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PacketFragment target = this.target;
    // Nulling the target before clearing fields means a second call to `unbind` throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fpAddPacket = null;
    target.fpListview = null;
    target.fpPull = null;
    target.noDataRl = null;
    target.noDataImage = null;
    target.noDataText = null;

    // Detaching the listener lets the view drop its reference to the anonymous class, which holds
    // the fragment.
    fpAddPacketView.setOnClickListener(null);
    fpAddPacketView = null;
  }
}
