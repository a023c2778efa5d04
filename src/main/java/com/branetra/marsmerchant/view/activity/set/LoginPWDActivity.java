/*
 * Lets a logged-in merchant change the login password using three password fields, each with an
 * eye icon that switches its text between masked and plain, plus a submit control. On submit,
 * commit reads and trims all three entries, requires none to be empty and the new entry to match
 * its confirmation, then posts them with the stored session id through HttpHelper. Only the
 * success callback is handled here: it shows a toast, opens LoginActivity and closes this screen,
 * so the user signs in again with the new password. Each field's visibility state is kept in its
 * own boolean flag.
 */
package com.branetra.marsmerchant.view.activity.set;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.activity.main.LoginActivity;
import com.branetra.marsmerchant.view.base.BaseActivty1;

import java.util.Map;

/**
 * 修改登录密码
 */
public class LoginPWDActivity extends BaseActivty1 {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.old_passwordEdit)
    EditText oldPasswordEdit;
    @BindView(R.id.pwd_is_visible)
    ImageView pwdIsVisible;
    @BindView(R.id.new_passwordEdit)
    EditText newPasswordEdit;
    @BindView(R.id.pwd_is_visible1)
    ImageView pwdIsVisible1;
    @BindView(R.id.sure_passwordEdit)
    EditText surePasswordEdit;
    @BindView(R.id.pwd_is_visible2)
    ImageView pwdIsVisible2;
    /**
     * True while the old-password field is masked; each tap on its eye icon flips this flag
     * together with the field's input type and icon, and isUnVis1 and isUnVis2 do the same for the
     * new and confirmation fields.
     */
    private boolean isUnVis = true;
    private boolean isUnVis1 = true;
    private boolean isUnVis2 = true;
    /**
     * Trimmed entries captured by commit on every submit; re_password is the confirmation that
     * must equal password.
     */
    private String old_password;
    private String re_password;
    private String password;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_pwd);
        // Binding has to follow setContentView so the annotated views exist, and initView relies
        // on them being bound.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleBack.setBackgroundResource(R.mipmap.pic18);
        titleText.setText("修改密码");
    }

    /**
     * A single handler serves the back button, the three eye icons and the submit control; an id
     * not listed here never reaches the switch.
     */
    @OnClick({R.id.title_back_btn, R.id.pwd_is_visible, R.id.pwd_is_visible1, R.id.pwd_is_visible2, R.id.commit_modifyText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.pwd_is_visible:
                // Masked now, so switch to visible-password text and the open-eye icon. Example:
                // with the flag true, one tap shows the text and sets it false; a second tap masks
                // the text again and sets it true.
                if (isUnVis) {
                    isUnVis = false;
                    oldPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pwdIsVisible.setImageResource(R.mipmap.visible);
                    //设置光标
                    oldPasswordEdit.setSelection(oldPasswordEdit.getText().toString().length());
                } else {
                    isUnVis = true;
                    // TYPE_CLASS_TEXT is combined with the variation because a variation only
                    // refines an input class and does not set one by itself.
                    oldPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                    pwdIsVisible.setImageResource(R.mipmap.unvisble);
                    //设置光标
                    oldPasswordEdit.setSelection(oldPasswordEdit.getText().toString().length());
                }
                break;
            // Same toggle as above, applied to the new-password field with its own flag and icon.
            case R.id.pwd_is_visible1:
                if (isUnVis1) {
                    isUnVis1 = false;
                    newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pwdIsVisible1.setImageResource(R.mipmap.visible);
                    //设置光标
                    newPasswordEdit.setSelection(newPasswordEdit.getText().toString().length());
                } else {
                    isUnVis1 = true;
                    newPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                    pwdIsVisible1.setImageResource(R.mipmap.unvisble);
                    //设置光标
                    newPasswordEdit.setSelection(newPasswordEdit.getText().toString().length());
                }
                break;
            // Same toggle again, for the confirmation field.
            case R.id.pwd_is_visible2:
                if (isUnVis2) {
                    isUnVis2 = false;
                    surePasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pwdIsVisible2.setImageResource(R.mipmap.visible);
                    //设置光标
                    surePasswordEdit.setSelection(surePasswordEdit.getText().toString().length());
                } else {
                    isUnVis2 = true;
                    surePasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                    pwdIsVisible2.setImageResource(R.mipmap.unvisble);
                    //设置光标
                    surePasswordEdit.setSelection(surePasswordEdit.getText().toString().length());
                }
                break;
            case R.id.commit_modifyText:
                commit();
                break;
        }
    }

    private void commit() {
        // Trimming drops leading and trailing spaces, so an entry of only spaces counts as empty
        // in the check below and the posted values carry no edge whitespace.
        old_password = oldPasswordEdit.getText().toString().trim();
        password = newPasswordEdit.getText().toString().trim();
        re_password = surePasswordEdit.getText().toString().trim();
        // All three entries must be non-empty before any comparison; otherwise only the generic
        // enter-password toast is shown and nothing is sent.
        if (!TextUtils.isEmpty(old_password) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(re_password)) {
            // Exact, case-sensitive comparison of the trimmed values: "abc " and "abc" match,
            // while "Abc" and "abc" do not.
            if (password.equals(re_password)) {
                Map<String, String> param = new ArrayMap<>();
                // The session id is read from preferences at submit time and sent with the three
                // password fields.
                param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
                param.put("old_password", old_password);
                param.put("password", password);
                param.put("re_password", re_password);
                // The activity's simple class name is passed to HttpHelper with the request, and
                // this callback reacts only to success.
                HttpHelper.postString(this, "https://www.shop-merchant.example/merchant/app/user/password", param, LoginPWDActivity.class.getSimpleName(), new HttpHelper.HttpResult() {
                    @Override
                    public void onSuccess(String result) {
                        WinToast.toast(LoginPWDActivity.this.getApplicationContext(), "密码修改成功，请重新登录");
                        // After a successful change the user is sent to the login screen, and
                        // finish drops this screen so back does not return to it.
                        startActivity(new Intent(LoginPWDActivity.this.getApplicationContext(), LoginActivity.class));
                        finish();
                    }
                });
            } else {
                WinToast.toast(getApplicationContext(), "新密码输入不一致");
            }
        } else {
            WinToast.toast(getApplicationContext(), "请输入密码");
        }

    }
}
