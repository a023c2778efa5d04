/*
 * Base activity that hides the title bar, keeps the soft keyboard hidden when the window first
 * gains focus, and sets dark status-bar text through ImmersionBar, all before super.onCreate. It
 * then stores itself in context and adds itself to MerchantApplication.listActivity. Subclasses
 * get two helpers that hide or show the keyboard against the window's decor view.
 */
package com.branetra.marsmerchant.view.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.branetra.marsmerchant.application.MerchantApplication;
import com.gyf.barlibrary.ImmersionBar;

public class BaseActivty1 extends AppCompatActivity {

    public Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the keyboard closed whenever this window gains
        // focus, even when an input field is focused.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);
        // Asks ImmersionBar for dark status-bar icons and text, passing an alpha of 0.2.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        super.onCreate(savedInstanceState);
        context = this;
        MerchantApplication.listActivity.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftInput() {

        // peekDecorView returns null until the decor view exists; unlike getDecorView it does not
        // create one, so the null check skips the call in that case.
        View view = getWindow().peekDecorView();
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (view != null) {
            // Flags 0 means no extra hide conditions.
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * 显示软键盘
     */
    protected void showSoftInput() {
        View view = getWindow().peekDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null) {
            imm.showSoftInput(view, 0);
        }

    }
}
