/*
 * Base activity that hides the title bar, styles the status bar through StatusBarUtil, keeps
 * itself in context and adds itself to MerchantApplication.listActivity.
 */
package com.branetra.marsmerchant.view.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.branetra.marsmerchant.application.MerchantApplication;
import com.branetra.marsmerchant.utils.StatusBarUtil;

public class BaseActivty extends AppCompatActivity {

    protected Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features are requested before super.onCreate, so before any content view exists,
        // because they cannot be requested once content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtil.transparencyBarHalf(this);
        super.onCreate(savedInstanceState);
        context = this;
        MerchantApplication.listActivity.add(this);
    }
}
