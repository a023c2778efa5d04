/*
 * Connects a SpecificationsGoodsActivity to its layout by resource ID, storing each required view
 * on the activity's fields. The back image, the right title text and the add-spec text get
 * debouncing click listeners. All three forward to the activity's single onViewClicked, which
 * switches on the view's ID. Those three views are kept in fields so that unbind can remove their
 * listeners after clearing the activity's fields, and unbind may run only once.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;

public class SpecificationsGoodsActivity_ViewBinding implements Unbinder {
    private SpecificationsGoodsActivity target;

    /**
     * The three clickable views, held only so unbind can detach their listeners.
     */
    private View view1237;
    private View view1240;
    private View view2559;

    @UiThread
    public SpecificationsGoodsActivity_ViewBinding(SpecificationsGoodsActivity target) {
        // Searches the window's decor view, so the content view must be set first, as onCreate
        // does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SpecificationsGoodsActivity_ViewBinding(final SpecificationsGoodsActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the ID is missing; the message names both the field and the handler that need
        // this view.
        view = Utils.findRequiredView(source, R.id.comm_back_lable, "field 'commBackLable' and method 'onViewClicked'");
        target.commBackLable = Utils.castView(view, R.id.comm_back_lable, "field 'commBackLable'", ImageView.class);
        view1237 = view;
        // Debouncing suppresses rapid repeated taps, so for example a double tap on back calls
        // finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.commTitle = Utils.findRequiredViewAsType(source, R.id.comm_title, "field 'commTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.comm_right_lable, "field 'commRightLable' and method 'onViewClicked'");
        target.commRightLable = Utils.castView(view, R.id.comm_right_lable, "field 'commRightLable'", TextView.class);
        view1240 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.commonTitleRoot = Utils.findRequiredViewAsType(source, R.id.common_title_root, "field 'commonTitleRoot'", RelativeLayout.class);
        // The list is bound as a plain field; the activity attaches its adapter after binding.
        target.specificationList = Utils.findRequiredViewAsType(source, R.id.specificationList, "field 'specificationList'", ListView.class);
        view = Utils.findRequiredView(source, R.id.tv_add_spec, "field 'tvAddSpec' and method 'onViewClicked'");
        target.tvAddSpec = Utils.castView(view, R.id.tv_add_spec, "field 'tvAddSpec'", TextView.class);
        view2559 = view;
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
        SpecificationsGoodsActivity target = this.target;
        // A second unbind throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commBackLable = null;
        target.commTitle = null;
        target.commRightLable = null;
        target.commonTitleRoot = null;
        target.specificationList = null;
        target.tvAddSpec = null;

        // Detaching the listeners drops their captured reference to the activity.
        view1237.setOnClickListener(null);
        view1237 = null;
        view1240.setOnClickListener(null);
        view1240 = null;
        view2559.setOnClickListener(null);
        view2559 = null;
    }
}
