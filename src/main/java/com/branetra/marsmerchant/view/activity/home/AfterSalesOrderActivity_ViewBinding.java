/*
 * Ties the after-sales order layout to AfterSalesOrderActivity: it finds the back item, title and
 * tab views under a root view and stores them in the activity's fields. Clicks on the back item go
 * to the no-argument onViewClicked(). unbind() clears the fields and that one listener, and it may
 * run only once.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;

public class AfterSalesOrderActivity_ViewBinding implements Unbinder {
    private AfterSalesOrderActivity target;

    /**
     * Held so unbind() can remove the back item's listener.
     */
    private View view2131689857;

    @UiThread
    public AfterSalesOrderActivity_ViewBinding(AfterSalesOrderActivity target) {
        // The decor view is the root, so call this after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AfterSalesOrderActivity_ViewBinding(final AfterSalesOrderActivity target, View source) {
        this.target = target;

        View view;
        // Missing or mistyped views throw; the same reference serves both the field and the
        // listener.
        view = Utils.findRequiredView(source, R.id.title_back_btn, "field 'titleBackBtn' and method 'onViewClicked'");
        target.titleBackBtn = Utils.castView(view, R.id.title_back_btn, "field 'titleBackBtn'", LinearLayout.class);
        view2131689857 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is dropped, since the handler takes no argument.
                target.onViewClicked();
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.afsoTopTabs = Utils.findRequiredViewAsType(source, R.id.afso_top_tabs, "field 'afsoTopTabs'", TabLayout.class);
        target.afsoViewpage = Utils.findRequiredViewAsType(source, R.id.afso_viewpage, "field 'afsoViewpage'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AfterSalesOrderActivity target = this.target;
        // A second unbind() throws instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBackBtn = null;
        target.titleText = null;
        target.afsoTopTabs = null;
        target.afsoViewpage = null;

        // Removing the listener drops its reference to the activity.
        view2131689857.setOnClickListener(null);
        view2131689857 = null;
    }
}
