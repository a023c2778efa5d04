/*
 * Shows the stored phone number, lets the user request a verification code for it, then saves a
 * new withdrawal password using that code. getCode posts the number with the session id and, on
 * success, starts a one-minute countdown on the request control; it is also the only method that
 * sets the mobile field, which save checks. save trims the code and both password entries,
 * requires the passwords to be non-empty and equal, and posts the code with the passwords. On
 * success it records "2" under the WITHDRAW_PWD preference and closes the screen.
 */
package com.branetra.marsmerchant.view.activity.set;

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
import com.branetra.marsmerchant.utils.CountDownTimerUtils;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.base.BaseActivty1;

import java.util.Map;

/**
 * 忘记提现密码
 */
public class SetWithPwdActivity extends BaseActivty1 {

	@BindView(R.id.title_text)
	TextView titleText;
	@BindView(R.id.eidt_withdrawals_mobile)
	TextView eidtWithdrawalsMobile;
	@BindView(R.id.tv_code)
	TextView tvCode;
	@BindView(R.id.edit_withdrawals_code)
	EditText editWithdrawalsCode;
	@BindView(R.id.edit_pay_password)
	EditText editPayPassword;
	@BindView(R.id.edit_again_pay_password)
	EditText editAgainPayPassword;
	private String mobile;
	private String password;
	private String re_password;
	private String code;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_with_pwd);
		ButterKnife.bind(this);
		initView();
	}


	private void initView() {
		titleText.setText("设置提现密码");
		// The number is filled from preferences rather than typed; eidtWithdrawalsMobile is a
		// TextView here.
		eidtWithdrawalsMobile.setText(PreUtils.getStringPreference(this, PreUtils.PHONE));
	}

	@OnClick({R.id.title_back_btn, R.id.tv_code, R.id.tv_save})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_code:
				getCode();
				break;
			case R.id.title_back_btn:
				finish();
				break;
			case R.id.tv_save:
				save();
				break;
		}
	}

	/**
	 * Reads the number shown on screen; when it is empty, only a toast appears and no request is
	 * sent.
	 */
	public void getCode() {
		mobile = eidtWithdrawalsMobile.getText().toString().trim();
		if (!TextUtils.isEmpty(mobile)) {
			Map<String, String> param = new ArrayMap<>();
			param.put("sessionid", PreUtils.getStringPreference(getApplication(), PreUtils.SESSIONID));
			param.put("mobile", mobile);
			HttpHelper.postString(this, "https://www.shop-merchant.example/merchant/app/user/getWithdrawPasswordVerifyCode", param, SetWithPwdActivity.class.getSimpleName(), new HttpHelper.HttpResult() {
				@Override
				public void onSuccess(String result) {
					// 60000 ms in 1000 ms steps gives a one-minute countdown on tvCode; each
					// successful request creates a fresh timer.
					CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(SetWithPwdActivity.this.getApplicationContext(), tvCode, 60000, 1000);
					countDownTimerUtils.start();
				}
			});
		} else {
			WinToast.toast(this, "手机号不能为空");
		}
	}

	/**
	 * mobile is filled only by getCode, so until a code has been requested in this screen
	 * instance, saving stops at the phone number prompt.
	 */
	private void save() {
		password = editPayPassword.getText().toString().trim();
		re_password = editAgainPayPassword.getText().toString().trim();
		// The code is trimmed and sent as it is; only the two password fields take part in the
		// emptiness check.
		code = editWithdrawalsCode.getText().toString().trim();
		if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(re_password)) {
			// This is checked after the password fields, so when either password is blank the
			// password prompt is shown instead of the phone prompt.
			if (TextUtils.isEmpty(mobile)) {
				WinToast.toast(getApplicationContext(), "请输入手机号");
			} else if (password.equals(re_password)) {
				Map<String, String> param = new ArrayMap<>();
				param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
				param.put("code", code);
				param.put("password", password);
				param.put("re_password", re_password);
				HttpHelper.postString(this, "https://www.shop-merchant.example/merchant/app/store/setWithdrawPassword", param, SetWithPwdActivity.class.getSimpleName(), new HttpHelper.HttpResult() {
					@Override
					public void onSuccess(String result) {
						WinToast.toast(SetWithPwdActivity.this.getApplicationContext(), "设置成功");
						// "2" is stored under WITHDRAW_PWD only after the request succeeds, just
						// before the screen closes.
						PreUtils.saveStringPreference(getApplication(), PreUtils.WITHDRAW_PWD, "2");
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
