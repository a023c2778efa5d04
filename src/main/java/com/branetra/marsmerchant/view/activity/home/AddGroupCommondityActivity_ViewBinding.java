/*
 * Connects the add-group-commodity screen's layout to its activity. The constructor finds each
 * required view inside a root view, stores it into the activity's fields, and attaches click
 * listeners to six views that all call the activity's single onViewClicked(View) handler. The
 * binding keeps the activity and each clickable view in its own fields so that unbind() can later
 * null the activity's view fields and detach every listener. Construction must come after the
 * layout is in place, and unbind() may run only once.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;
import com.suke.widget.SwitchButton;

/**
 * Implements Unbinder so the owner can release all bindings through one unbind() call.
 */
public class AddGroupCommondityActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind() sets this to null, which is how a second
     * unbind() is detected.
     */
    private AddGroupCommondityActivity target;

    /**
     * Each clickable view is kept here only so unbind() can remove its listener. title_back_btn
     * and title_right_ll have no field in the activity, so these references are the only handle on
     * them.
     */
    private View view2131689686;
    private View view2131689683;
    private View view2131689684;
    private View view2131689710;
    private View view2131689857;
    private View view2131690760;

    @UiThread
    public AddGroupCommondityActivity_ViewBinding(AddGroupCommondityActivity target) {
        // Uses the window's decor view as the root, so every id below must exist in the activity's
        // content; call this after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddGroupCommondityActivity_ViewBinding(final AddGroupCommondityActivity target, View source) {
        this.target = target;

        View view;
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.addgroupEtName = Utils.findRequiredViewAsType(source, R.id.addgroup_et_name, "field 'addgroupEtName'", EditText.class);
        target.addgroupTvNameMax = Utils.findRequiredViewAsType(source, R.id.addgroup_tv_nameMax, "field 'addgroupTvNameMax'", TextView.class);
        // For views that are both a field and a click target, the view is found once as a plain
        // View, then cast to its field type, and the same reference is reused for the listener.
        view = Utils.findRequiredView(source, R.id.maintainImg, "field 'maintainImg' and method 'onViewClicked'");
        target.maintainImg = Utils.castView(view, R.id.maintainImg, "field 'maintainImg'", ImageView.class);
        view2131689686 = view;
        // The debouncing listener ignores further clicks until the main thread has moved on, so a
        // quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners pass the tapped view, so onViewClicked must tell them apart by
                // the view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_alltype, "field 'txtAlltype' and method 'onViewClicked'");
        target.txtAlltype = Utils.castView(view, R.id.txt_alltype, "field 'txtAlltype'", TextView.class);
        view2131689683 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // SwitchButton comes from an outside widget library; the typed lookup checks that the
        // layout really uses that class.
        target.swithcBtnIsNums = Utils.findRequiredViewAsType(source, R.id.swithcBtn_is_nums, "field 'swithcBtnIsNums'", SwitchButton.class);
        target.editNums = Utils.findRequiredViewAsType(source, R.id.edit_nums, "field 'editNums'", EditText.class);
        target.lineNum = Utils.findRequiredViewAsType(source, R.id.line_num, "field 'lineNum'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.txt_goodsDesc, "field 'txtGoodsDesc' and method 'onViewClicked'");
        target.txtGoodsDesc = Utils.castView(view, R.id.txt_goodsDesc, "field 'txtGoodsDesc'", TextView.class);
        view2131689684 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imgGradView = Utils.findRequiredViewAsType(source, R.id.img_GradView, "field 'imgGradView'", GridView.class);
        view = Utils.findRequiredView(source, R.id.tv_uploadPic, "field 'tvUploadPic' and method 'onViewClicked'");
        target.tvUploadPic = Utils.castView(view, R.id.tv_uploadPic, "field 'tvUploadPic'", TextView.class);
        view2131689710 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.editGoodsPrice = Utils.findRequiredViewAsType(source, R.id.edit_goods_price, "field 'editGoodsPrice'", EditText.class);
        target.editGoodsOldPrice = Utils.findRequiredViewAsType(source, R.id.edit_goods_oldPrice, "field 'editGoodsOldPrice'", EditText.class);
        target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
        target.lineLunch = Utils.findRequiredViewAsType(source, R.id.line_lunch, "field 'lineLunch'", LinearLayout.class);
        target.lineWeight = Utils.findRequiredViewAsType(source, R.id.line_weight, "field 'lineWeight'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        // Bound only for its click: the description names just the method, and no activity field
        // receives this view.
        view = Utils.findRequiredView(source, R.id.title_back_btn, "method 'onViewClicked'");
        view2131689857 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_right_ll, "method 'onViewClicked'");
        view2131690760 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AddGroupCommondityActivity target = this.target;
        // A second call fails fast instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so the guard above trips even if a later step throws.
        this.target = null;

        // Nulling the activity's fields stops the activity from holding on to views it no longer
        // uses.
        target.titleText = null;
        target.addgroupEtName = null;
        target.addgroupTvNameMax = null;
        target.maintainImg = null;
        target.txtAlltype = null;
        target.swithcBtnIsNums = null;
        target.editNums = null;
        target.lineNum = null;
        target.txtGoodsDesc = null;
        target.imgGradView = null;
        target.tvUploadPic = null;
        target.editGoodsPrice = null;
        target.editGoodsOldPrice = null;
        target.titleRightText = null;
        target.lineLunch = null;
        target.lineWeight = null;
        target.scrollView = null;

        // Removing each listener drops the anonymous listener, which holds the activity through
        // the captured target.
        view2131689686.setOnClickListener(null);
        view2131689686 = null;
        view2131689683.setOnClickListener(null);
        view2131689683 = null;
        view2131689684.setOnClickListener(null);
        view2131689684 = null;
        view2131689710.setOnClickListener(null);
        view2131689710 = null;
        view2131689857.setOnClickListener(null);
        view2131689857 = null;
        view2131690760.setOnClickListener(null);
        view2131690760 = null;
    }
}
