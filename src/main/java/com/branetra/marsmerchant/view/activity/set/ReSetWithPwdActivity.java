/*
 * Changes the withdrawal password given the old one: submit trims the old, new and confirmation
 * entries, requires all three to be non-empty and the new pair to be equal, then posts them with
 * the stored session id through HttpHelper. On success it shows a toast and closes. The
 * forget-password control instead opens SetWithPwdActivity, where the password is set with a
 * verification code.
 */
package com.branetra.marsmerchant.view.activity.set;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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

public class ReSetWithPwdActivity extends BaseActivty1 {
	@BindView(R.id.title_text)
	TextView titleText;
	@BindView(R.id.eidt_old_password)
	EditText eidtOldPassword;
	@BindView(R.id.eidt_new_password)
	EditText eidtNewPassword;
	@BindView(R.id.edit_again_new_password)
	EditText editAgainNewPassword;
	private String old_password;
	private String password;
	private String re_password;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_with_pwd);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		titleText.setText("设置提现密码");
	}

	/**
	 * Only these three ids are routed here; the forget-password link starts SetWithPwdActivity
	 * without finishing this screen, so pressing back returns here.
	 */
	@OnClick({R.id.title_back_btn, R.id.forget_password, R.id.tv_submit_modify})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.title_back_btn:
				finish();
				break;
			case R.id.forget_password:
				startActivity(new Intent(this, SetWithPwdActivity.class));
				break;
			case R.id.tv_submit_modify:
				submit();
				break;
		}
	}

	private void submit() {
		// Trimming makes entries of only spaces count as empty in the check below.
		old_password = eidtOldPassword.getText().toString().trim();
		password = eidtNewPassword.getText().toString().trim();
		re_password = editAgainNewPassword.getText().toString().trim();
		if (!TextUtils.isEmpty(old_password) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(re_password)) {
			// Compared after trimming; on a mismatch nothing is posted and a toast is shown.
			if (password.equals(re_password)) {
				Map<String, String> param = new ArrayMap<>();
				param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
				param.put("old_password", old_password);
				param.put("password", password);
				param.put("re_password", re_password);
				HttpHelper.postString(this, "https://www.shop-merchant.example/merchant/app/store/withdrawPassword", param, ReSetWithPwdActivity.class.getSimpleName(), new HttpHelper.HttpResult() {
					@Override
					public void onSuccess(String result) {
						WinToast.toast(ReSetWithPwdActivity.this.getApplicationContext(), "修改成功");
						// Unlike the login-password change, no re-login follows; the screen simply
						// closes.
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
