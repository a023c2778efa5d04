/*
 * Second step of registration: it takes the mobile number and code from the launching Intent, has
 * the user enter and confirm a password, and posts all four values to the register endpoint. Both
 * password fields use this activity as their TextWatcher, so an edit in either one reruns
 * afterTextChanged. That method enables the commit button only when both trimmed entries have at
 * least six characters. Each eye icon shows or hides its own field, tracked by a separate flag,
 * and a successful response shows a toast and closes the screen.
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
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.view.base.BaseActivty1;

import java.util.Map;

public class RegisteSecondAty extends BaseActivty1 implements TextWatcher {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.pwd_is_visible)
    ImageView pwdIsVisible;
    @BindView(R.id.pwd_is_visible1)
    ImageView pwdIsVisible1;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    private String pwd;
    private String rePwd;
    @BindView(R.id.edt_confirm)
    EditText edtConfirm;
    private String mobile;
    private String code;

    /**
     * Each flag is true while its field is masked; it starts true and flips on every tap of that
     * field's eye icon.
     */
    private boolean isUnVis = true;
    private boolean isUnVis1 = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registe_second);
        // Binding must happen before initView, which uses the bound EditTexts at once.
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        edtPwd.addTextChangedListener(this);
        edtConfirm.addTextChangedListener(this);
        // A missing extra comes back as null and is later put into the request map unchanged.
        code = getIntent().getStringExtra("code");
        mobile = getIntent().getStringExtra("mobile");
    }

    @OnClick({R.id.img_back, R.id.tv_commit, R.id.pwd_is_visible, R.id.pwd_is_visible1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_commit:
                commit();
                break;
            case R.id.pwd_is_visible:
                if (isUnVis) {
                    isUnVis = false;
                    // After the input type changes, the next line puts the caret back at the end
                    // of the text that is already there.
                    edtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pwdIsVisible.setImageResource(R.mipmap.visible);
                    edtPwd.setSelection(edtPwd.getText().toString().length());
                } else {
                    isUnVis = true;
                    edtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdIsVisible.setImageResource(R.mipmap.unvisble);

                    edtPwd.setSelection(edtPwd.getText().toString().length());
                }
                break;
            case R.id.pwd_is_visible1:
                if (isUnVis1) {
                    isUnVis1 = false;
                    edtConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pwdIsVisible1.setImageResource(R.mipmap.visible);
                    edtConfirm.setSelection(edtConfirm.getText().toString().length());
                } else {
                    isUnVis1 = true;
                    edtConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdIsVisible1.setImageResource(R.mipmap.unvisble);
                    edtConfirm.setSelection(edtConfirm.getText().toString().length());
                }
                break;
        }
    }

    /**
     * The comparison uses trimmed values, so "abc123 " and "abc123" count as a match, and the
     * trimmed values are what get sent. Length is not checked again here; the six-character
     * minimum relies on afterTextChanged having disabled the button.
     */
    public void commit() {
        pwd = edtPwd.getText().toString().trim();
        rePwd = edtConfirm.getText().toString().trim();

        // When the values differ, the only result is the toast below, and the screen stays open
        // for another try.
        if (pwd.equals(rePwd)) {
            Map<String, String> param = new ArrayMap<>();
            param.put("mobile", mobile);
            param.put("code", code);
            param.put("password", pwd);
            param.put("re_password", rePwd);

            HttpHelper.postString(this, "https://api.example/merchant/app/user/register", param, "RegistSecond", new HttpHelper.HttpResult() {
                @Override
                public void onSuccess(String result) {
                    WinToast.toast(getApplicationContext(), "恭喜您，注册成功！");
                    // Closing here goes back to whichever screen started this step.
                    finish();
                }
            });
        } else {
            WinToast.toast(this, "密码输入不一致，请重新输入");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Both fields trigger this. For example, "12345" and "123456" leave the button gray and
     * disabled because the first has fewer than six characters, and any whitespace around a value
     * is ignored.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String pwd = edtPwd.getText().toString().trim();
        String confirm = edtConfirm.getText().toString().trim();
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || TextUtils.isEmpty(confirm) || confirm.length() < 6) {
            tvCommit.setBackgroundResource(R.drawable.bg_btn_gray);
            tvCommit.setEnabled(false);
        } else {
            tvCommit.setBackgroundResource(R.drawable.button_shape);
            tvCommit.setEnabled(true);
        }
    }

}
