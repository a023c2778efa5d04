/*
 * First registration step: the user enters a mobile number, requests a verification code, then
 * submits the code for the server to verify. On success it opens RegisteSecondAty with the mobile
 * and code, returns the number to the caller as the "phone" extra with RESULT_OK, and finishes.
 * getCode must run first because it stores the mobile that commit sends. The protocol link loads
 * the agreement text from the server and shows it in WebViewActivity, and a text watcher keeps the
 * commit button disabled until both fields look complete.
 */
package com.branetra.marsmerchant.view.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.CountDownTimerUtils;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.branetra.marsmerchant.view.webview.WebViewActivity;

import java.util.Map;

public class RegisteOneAty extends BaseActivty1 implements TextWatcher {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.edt_mobile)
    EditText edtMobile;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.img_clear_pwd)
    ImageView imgClearPwd;
    @BindView(R.id.protocol)
    TextView protocol;
    @BindView(R.id.protocol_state)
    CheckBox protocolState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registe);
        ButterKnife.bind(this);
        initView();

    }

    public void initView() {
        // Both fields share this activity as watcher, so editing either one re-runs the check in
        // afterTextChanged.
        edtCode.addTextChangedListener(this);
        edtMobile.addTextChangedListener(this);
    }

    @OnClick({R.id.img_back, R.id.tv_commit, R.id.tv_code, R.id.protocol})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_commit:
                commit();
                break;
            case R.id.tv_code:
                getCode();
                break;
            case R.id.protocol://注册协议
                getProtocol();
                break;
        }
    }

    private void getProtocol() {
        Map<String, String> param = new ArrayMap<String, String>();
        // Posts an empty parameter map; the raw response string goes to WebViewActivity as the
        // "data" extra.
        HttpHelper.postString(this, "https://www.merchant.example/merchant/app/common/agreement",
                param, "RegistOne", new HttpHelper.HttpResult() {
                    @Override
                    public void onSuccess(final String result) {
                        Intent wb = new Intent(getApplicationContext(),WebViewActivity.class);
                        wb.putExtra("title","注册协议");
                        wb.putExtra("data",result);
                        startActivity(wb);
                    }
                });
    }

    /**
     * Set only by getCode, and commit sends this stored value rather than the current text; it
     * stays null until getCode has run with a non-empty number.
     */
    private String mobile;

    /**
     * 获取验证码
     */
    public void getCode() {
        mobile = edtMobile.getText().toString().trim();
        // A number made only of spaces trims to empty and is rejected with the toast.
        if (!TextUtils.isEmpty(mobile)) {
            Map<String, String> param = new ArrayMap<String, String>();
            param.put("mobile", mobile);
            HttpHelper.postString(this, "https://www.merchant.example/merchant/app/user/getRegisterVerifyCode",
                    param, "RegistOne", new HttpHelper.HttpResult() {
                        @Override
                        public void onSuccess(final String result) {
                            // The countdown on tvCode runs 60000 ms in 1000 ms ticks, 60 ticks in
                            // all, and starts only after the server accepts the request.
                            CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(RegisteOneAty.this, tvCode, 60000, 1000);
                            countDownTimerUtils.start();
                        }
                    });
        } else {
            WinToast.toast(RegisteOneAty.this, "手机号不能为空");
        }
    }

    private String code;

    /**
     * 验证码提交
     */
    public void commit() {
        // The agreement checkbox is checked first, so an unchecked box blocks submission even with
        // a valid code.
        if (!protocolState.isChecked()) {
            WinToast.toast(RegisteOneAty.this, "您还没有同意注册协议");
            return;
        }
        code = edtCode.getText().toString().trim();
        if (!TextUtils.isEmpty(code)) {
            Map<String, String> param = new ArrayMap<String, String>();
            param.put("mobile", mobile);
            param.put("type", "1");
            param.put("code", code);
            HttpHelper.postString(this, "https://www.merchant.example/merchant/app/user/verifyMobileCode",
                    param, "RegistOne", new HttpHelper.HttpResult() {
                        @Override
                        public void onSuccess(final String result) {
                            // The next step starts before this screen finishes. The launching
                            // intent is reused to carry "phone" back, so a caller that used
                            // startActivityForResult receives the number.
                            Intent intent = new Intent(RegisteOneAty.this, RegisteSecondAty.class);
                            intent.putExtra("mobile", mobile);
                            intent.putExtra("code", code);
                            startActivity(intent);
                            Intent intent1 = getIntent();
                            intent1.putExtra("phone", mobile);
                            setResult(RESULT_OK, intent1);
                            finish();
                        }
                    });
        } else {
            WinToast.toast(RegisteOneAty.this, "验证码不能为空");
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
        // These locals shadow the fields and do not update them. An 11-character number with code
        // "1234" enables the button; a 10-character number or a 3-character code disables it and
        // greys its background.
        String mobile = edtMobile.getText().toString().trim();
        String code = edtCode.getText().toString().trim();
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11 || TextUtils.isEmpty(code) || code.length() < 4) {
            tvCommit.setBackgroundResource(R.drawable.bg_btn_gray);
            tvCommit.setEnabled(false);
        } else {
            tvCommit.setBackgroundResource(R.drawable.button_shape);
            tvCommit.setEnabled(true);
        }

    }
}
