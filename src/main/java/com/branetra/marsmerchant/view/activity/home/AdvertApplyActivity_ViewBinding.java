/*
 * Ties the advert-application layout to AdvertApplyActivity. It finds each required view under a
 * root view, writes it into the activity's fields, and routes clicks on the back item and the
 * right title item to onViewClicked(View). Both clickable views are also kept here so unbind() can
 * detach their listeners after clearing the activity's fields; unbind() works only once.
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
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableListView;

public class AdvertApplyActivity_ViewBinding implements Unbinder {
    private AdvertApplyActivity target;

    /**
     * Held only so unbind() can remove the listener.
     */
    private View view2131689857;
    private View view2131690760;

    @UiThread
    public AdvertApplyActivity_ViewBinding(AdvertApplyActivity target) {
        // The decor view serves as the root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any required view that is missing or of the wrong class throws, so the layout must contain
     * every id listed here.
     */
    @UiThread
    public AdvertApplyActivity_ViewBinding(final AdvertApplyActivity target, View source) {
        this.target = target;

        View view;
        // Found once as a plain View, then cast for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.title_back_btn, "field 'titleBackBtn' and method 'onViewClicked'");
        target.titleBackBtn = Utils.castView(view, R.id.title_back_btn, "field 'titleBackBtn'", LinearLayout.class);
        view2131689857 = view;
        // The debouncing listener ignores repeat clicks until the main thread moves on, so a
        // double tap fires once.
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
        view2131690760 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The typed lookup checks that the layout uses PullableListView and PullToRefreshLayout
        // for these ids.
        target.advertListview = Utils.findRequiredViewAsType(source, R.id.advert_listview, "field 'advertListview'", PullableListView.class);
        target.advertPull = Utils.findRequiredViewAsType(source, R.id.advert_pull, "field 'advertPull'", PullToRefreshLayout.class);
        target.noDataRl = Utils.findRequiredViewAsType(source, R.id.no_data_rl, "field 'noDataRl'", RelativeLayout.class);
        target.noDataImage = Utils.findRequiredViewAsType(source, R.id.no_data_image, "field 'noDataImage'", ImageView.class);
        target.noDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'noDataText'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AdvertApplyActivity target = this.target;
        // A second call throws instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBackBtn = null;
        target.titleText = null;
        target.titleRightText = null;
        target.titleRightLl = null;
        target.advertListview = null;
        target.advertPull = null;
        target.noDataRl = null;
        target.noDataImage = null;
        target.noDataText = null;

        // Detaching the listeners drops their hold on the activity through the captured target.
        view2131689857.setOnClickListener(null);
        view2131689857 = null;
        view2131690760.setOnClickListener(null);
        view2131690760 = null;
    }
}
