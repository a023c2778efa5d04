/*
 * Collects a text reason for refusing a refund and posts it together with the order code.
 * ButterKnife binds the views in onCreate, and initView registers the activity as the field's own
 * TextWatcher so a counter shows the typed length out of 300. Submitting trims the text and shows
 * a toast if it is empty. Otherwise it posts sessionid, code and reason through
 * HttpHelper.postString, and on success it shows a toast and closes.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.base.BaseActivty1;

import java.util.Map;

/**
 * 拒绝原因
 */

public class RejectRefundActivity extends BaseActivty1 implements TextWatcher {
    @BindView(R.id.title_back_btn)
    LinearLayout titleBackBtn;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.arr_reason)
    EditText arrReason;
    @BindView(R.id.arr_num)
    TextView arrNum;
    @BindView(R.id.reason_commit)
    Button reasonCommit;

    /**
     * Order code from the "code" extra, sent as is; it is null if the extra is absent.
     */
    private String code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reject_refund);
        // Binding must follow setContentView so that the bound views exist.
        ButterKnife.bind(this);
        code = getIntent().getStringExtra("code");
        initView();
    }

    private void initView() {
        titleText.setText("拒绝退款原因");
        arrReason.addTextChangedListener(this);
    }

    @OnClick({R.id.title_back_btn, R.id.reason_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.reason_commit:
                //拒绝退款接口
                commit();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only displays a count: typing "abc" shows "3/300", and the code here does not cap input
        // at 300.
        arrNum.setText(s.toString().length() + "/300");
    }

    private void commit() {
        // Trimming makes a whitespace-only reason count as empty.
        String reason = arrReason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            WinToast.toast(this, "您还没有填写拒绝原因！");
        } else {
            Map<String, String> param = new ArrayMap<String, String>();
            param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
            param.put("code", code);
            param.put("reason", reason);
            // The screen stays open until onSuccess runs, which shows a toast and finishes.
            HttpHelper.postString(this, "https://www.merchant-api.example/merchant/app/order/refuseRefund", param, "AfterSalesOrderActivity", new HttpHelper.HttpResult() {
                @Override
                public void onSuccess(String result) {
                    WinToast.toast(getApplicationContext(),"提交成功！");
                    finish();
                }
            });

        }

    }
}
