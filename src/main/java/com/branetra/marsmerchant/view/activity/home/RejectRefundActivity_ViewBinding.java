/*
 * Connects RejectRefundActivity's bound fields and its onViewClicked handler to the views in its
 * layout, and undoes that in unbind. The one-argument constructor searches the window's decor
 * view. The two-argument constructor looks up each id and keeps the two clickable views so that
 * unbind can detach their listeners. unbind may run only once, because it clears target and a
 * second call then throws IllegalStateException.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;

public class RejectRefundActivity_ViewBinding implements Unbinder {
    private RejectRefundActivity target;

    /**
     * Kept only so unbind can remove the click listener set on each view.
     */
    private View titleBackBtnView;
    private View reasonCommitView;

    @UiThread
    public RejectRefundActivity_ViewBinding(RejectRefundActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RejectRefundActivity_ViewBinding(final RejectRefundActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method so that a missing id produces a
        // readable error.
        view = Utils.findRequiredView(source, R.id.title_back_btn, "field 'titleBackBtn' and method 'onViewClicked'");
        target.titleBackBtn = Utils.castView(view, R.id.title_back_btn, "field 'titleBackBtn'", LinearLayout.class);
        titleBackBtnView = view;
        // The debouncing listener drops rapid repeated clicks before forwarding one to
        // onViewClicked; the commit button gets the same handling below.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.arrReason = Utils.findRequiredViewAsType(source, R.id.arr_reason, "field 'arrReason'", EditText.class);
        target.arrNum = Utils.findRequiredViewAsType(source, R.id.arr_num, "field 'arrNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.reason_commit, "field 'reasonCommit' and method 'onViewClicked'");
        target.reasonCommit = Utils.castView(view, R.id.reason_commit, "field 'reasonCommit'", Button.class);
        reasonCommitView = view;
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
        RejectRefundActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any repeat call fails at the check above.
        this.target = null;

        target.titleBackBtn = null;
        target.titleText = null;
        target.arrReason = null;
        target.arrNum = null;
        target.reasonCommit = null;

        // Removing the listeners releases their references to the activity.
        titleBackBtnView.setOnClickListener(null);
        titleBackBtnView = null;
        reasonCommitView.setOnClickListener(null);
        reasonCommitView = null;
    }
}
