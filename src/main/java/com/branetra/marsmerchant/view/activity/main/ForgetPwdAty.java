/*
 * Resets a forgotten password in two calls: getCode requests a verification code for the entered
 * mobile number, and commit sends the mobile number, code and new password. This activity watches
 * all three fields and enables the commit button only when their lengths meet fixed minimums. The
 * eye icon toggles the password field between hidden and visible text.
 */
package com.branetra.marsmerchant.view.activity.main;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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

import java.util.Map;

public class ForgetPwdAty extends BaseActivty1 implements TextWatcher {
    @BindView(R.id.edt_mobile)
    EditText edtMobile;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.img_clear_pwd)
    ImageView imgClearPwd;
    @BindView(R.id.img_clear_code)
    ImageView imgClearCode;

    /**
     * Refreshed from the fields on every getCode or commit call.
     */
    private String mobile, code, pwd;

    /**
     * true while the password is masked; each tap on the eye icon flips it.
     */
    private boolean isUnVis = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        edtMobile.addTextChangedListener(this);
        edtCode.addTextChangedListener(this);
        edtPwd.addTextChangedListener(this);
    }

    @OnClick({R.id.img_back, R.id.tv_code, R.id.tv_commit, R.id.img_clear_pwd})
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
            case R.id.img_clear_pwd:
                // Switches between the visible-password and password input types and swaps the
                // icon to match.
                if (isUnVis) {
                    isUnVis = false;
                    edtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    imgClearPwd.setImageResource(R.mipmap.visible);
                    // Moves the cursor back to the end of the text after the input type changes.
                    edtPwd.setSelection(edtPwd.getText().toString().length());
                } else {
                    isUnVis = true;
                    edtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    imgClearPwd.setImageResource(R.mipmap.unvisble);
                    edtPwd.setSelection(edtPwd.getText().toString().length());
                }
                break;
        }
    }

    /**
     * Only checks that the mobile number is non-empty; its length is not checked here.
     */
    public void getCode() {
        mobile = edtMobile.getText().toString().trim();
        if (!TextUtils.isEmpty(mobile)) {
            Map<String, String> param = new ArrayMap<>();
            param.put("mobile", mobile);
            HttpHelper.postString(this, "https://api.shop-portal.example/merchant/app/user/getForgetPasswordVerifyCode", param, "ForgetPwdAty", new HttpHelper.HttpResult() {
                @Override
                public void onSuccess(String result) {
                    // The 60-second countdown on tvCode, ticking every second, starts only after
                    // the server reports success.
                    CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(ForgetPwdAty.this, tvCode, 60000L, 1000L);
                    countDownTimerUtils.start();
                }
            });
        } else {
            WinToast.toast(this, "手机号不能为空");
        }
    }

    public void commit() {
        mobile = edtMobile.getText().toString().trim();
        code = edtCode.getText().toString().trim();
        pwd = edtPwd.getText().toString().trim();
        // Only the code is checked here; the button state from afterTextChanged covers the mobile
        // number and password lengths.
        if (!TextUtils.isEmpty(code)) {
            Map<String, String> param = new ArrayMap<>();
            param.put("mobile", mobile);
            param.put("code", code);
            param.put("password", pwd);
            // The same trimmed password is sent as both password and re_password, since there is
            // no confirm field.
            param.put("re_password", pwd);
            HttpHelper.postString(this, "https://api.shop-portal.example/merchant/app/user/forgetPassword", param, "RegistOne", new HttpHelper.HttpResult() {
                @Override
                public void onSuccess(String result) {
                    WinToast.toast(getApplicationContext(), "恭喜您，密码修改成功！");
                    finish();
                }
            });
        } else {
            WinToast.toast(this, "验证码不能为空");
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
        String mobile = edtMobile.getText().toString().trim();
        String code = edtCode.getText().toString().trim();
        String pwd = edtPwd.getText().toString().trim();
        // Runs after an edit to any of the three fields; for example, a 10-character mobile number
        // or a 5-character password keeps the button grey and disabled.
        if (!TextUtils.isEmpty(mobile) && mobile.length() == 11 && !TextUtils.isEmpty(pwd) && pwd.length() >= 6 && !TextUtils.isEmpty(code) && code.length() >= 4) {
            tvCommit.setBackgroundResource(R.drawable.button_shape);
            tvCommit.setEnabled(true);
        } else {
            tvCommit.setBackgroundResource(R.drawable.bg_btn_gray);
            tvCommit.setEnabled(false);
        }
    }

}
