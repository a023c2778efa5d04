/*
 * Signs a merchant in with two chained requests. login() checks the two fields, posts them, stores
 * the returned session and chat credentials, starts the chat sign-in and resumes push.
 * getUserInfo() then asks for the profile with the new session id, and only after that answer does
 * the main screen open. Registration is started for a result so that the phone number it returns
 * lands back in the mobile field. The two edit texts are the screen's own state; everything a
 * later screen needs goes through preferences.
 */
package com.branetra.marsmerchant.view.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.UserInfoBean;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.HttpUtils;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录: mobile and password go to user/login; the session, the phone and the chat login are
 * stored, the user info is fetched and kept (MainActivity reads CATEGORY_ID when it is created),
 * then MainActivity opens on a fresh task. Also the only way in to registration and to the
 * forgotten-password screen. Callers start it with no extras, from any context.
 */
public class LoginActivity extends BaseActivty1 implements View.OnClickListener {
    /**
     * Request code for registration; onActivityResult matches it so that only the registration
     * screen's answer fills in the phone.
     */
    private static final int REQUEST_REGISTER = 1;

    /**
     * Mobile field: read on login and written back after a registration.
     */
    private EditText edtMobile;
    private EditText edtPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edtMobile = (EditText) findViewById(R.id.edt_mobile);
        edtPwd = (EditText) findViewById(R.id.edt_pwd);
        // The three clickable views all route to onClick below, told apart by id.
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_register:
                // Started for a result so that the new account's phone can come back to this
                // screen.
                startActivityForResult(new Intent(this, RegisteOneAty.class), REQUEST_REGISTER);
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetPwdAty.class));
                break;
        }
    }

    private void login() {
        // Both inputs are trimmed, so a field holding only spaces counts as empty; mobile is final
        // because the callback stores it after the request returns.
        final String mobile = edtMobile.getText().toString().trim();
        String password = edtPwd.getText().toString().trim();
        // Mobile is checked before password, so with both fields empty only the mobile message
        // shows.
        if (TextUtils.isEmpty(mobile)) {
            WinToast.toast(this, "手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            WinToast.toast(this, "密码不能为空");
            return;
        }
        Map<String, String> param = new ArrayMap<>();
        param.put("mobile", mobile);
        param.put("password", password);
        // Only onSuccess is given here; the tag names this screen as the caller.
        HttpHelper.postString(this, HttpUtils.LOGIN, param, "LoginActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    // getString throws when sessionid is absent, which skips all storing and the
                    // user-info request; the chat name and word use optString, so their absence
                    // does not stop the sign-in.
                    String sessionid = jo.getString("sessionid");
                    String easemobName = jo.optString("easemob_name");
                    String easemobWord = jo.optString("easemob_word");
                    // Saved before the chat login and the user-info request start, so the session
                    // is stored whatever those calls do afterwards.
                    PreUtils.saveStringPreference(getApplicationContext(), PreUtils.SESSIONID, sessionid);
                    PreUtils.saveStringPreference(getApplicationContext(), PreUtils.PHONE, mobile);
                    PreUtils.saveStringPreference(getApplicationContext(), PreUtils.EASEMOB_NAME, easemobName);
                    PreUtils.saveStringPreference(getApplicationContext(), PreUtils.EASEMOB_WORD, easemobWord);
                    // The chat login runs on its own: its callbacks are empty, so its outcome
                    // neither holds back nor changes the rest of the sign-in.
                    EMClient.getInstance().login(easemobName, easemobWord, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(int code, String error) {
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                        }
                    });
                    // Logging out stops push; signing in resumes it.
                    JPushInterface.resumePush(getApplicationContext());
                    // The fresh session id is passed on directly instead of being read back from
                    // preferences.
                    getUserInfo(sessionid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getUserInfo(String sessionid) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", sessionid);
        HttpHelper.postString(this, HttpUtils.GETUSERINFO, param, "LoginActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // The whole response is mapped into UserInfoBean and saved before MainActivity is
                // started.
                PreUtils.saveUserInfo(getApplicationContext(), (UserInfoBean) JsonUtils.jsonToObject(result, UserInfoBean.class));
                // A fresh task: screens left over from an expired session do not stay below.
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful registration that sent back data fills in the phone; a cancel leaves
        // the field as it was.
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK && data != null) {
            edtMobile.setText(data.getStringExtra("phone"));
        }
    }
}
