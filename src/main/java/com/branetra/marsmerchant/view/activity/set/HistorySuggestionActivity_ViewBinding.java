/*
 * Links HistorySuggestionActivity's fields to views in its layout and sends the back button's
 * click to onViewClicked; unbind releases those links. The activity's ButterKnife.bind call uses
 * this class with the window's decor view as the root for lookups.
 */
package com.branetra.marsmerchant.view.activity.set;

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

public class HistorySuggestionActivity_ViewBinding implements Unbinder {
  private HistorySuggestionActivity target;

  private View titleBackBtnView;

  @UiThread
  public HistorySuggestionActivity_ViewBinding(HistorySuggestionActivity target) {
    // Views are looked up under the decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistorySuggestionActivity_ViewBinding(final HistorySuggestionActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is absent or the view has another type.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.historySuggestionList = Utils.findRequiredViewAsType(source, R.id.history_suggestion_List, "field 'historySuggestionList'", PullableListView.class);
    target.ahsPull = Utils.findRequiredViewAsType(source, R.id.ahs_pull, "field 'ahsPull'", PullToRefreshLayout.class);
    target.noDataRl = Utils.findRequiredViewAsType(source, R.id.no_data_rl, "field 'noDataRl'", RelativeLayout.class);
    target.noDataImage = Utils.findRequiredViewAsType(source, R.id.no_data_image, "field 'noDataImage'", ImageView.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'noDataText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back_btn, "method 'onViewClicked'");
    titleBackBtnView = view;
    // The debouncing listener drops a click that arrives too soon after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistorySuggestionActivity target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.historySuggestionList = null;
    target.ahsPull = null;
    target.noDataRl = null;
    target.noDataImage = null;
    target.noDataText = null;

    // Removes the listener so the view holds no link back to the activity after unbinding.
    titleBackBtnView.setOnClickListener(null);
    titleBackBtnView = null;
  }
}
