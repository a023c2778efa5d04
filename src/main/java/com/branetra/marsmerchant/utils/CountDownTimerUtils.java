/*
 * Turns a TextView into a resend-countdown button for the duration given to the constructor. On
 * each tick it blocks clicks and shows the whole seconds left in grey with the first two
 * characters red. onFinish restores the retry text, the theme color and clickability. Counting
 * begins only when start() is called.
 */
package com.branetra.marsmerchant.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.branetra.marsmerchant.R;

public class CountDownTimerUtils extends CountDownTimer {

	/**
	 * 计时器成员变量
	 */
	private TextView btn;
	private Context context;

	/**
	 *	构造方法包括四个参数
	 * @param context 上下文
	 * @param btn 需要被修改的按钮
	 * @param millisInFuture
	 * @param countDownInterval
     */
	public CountDownTimerUtils(Context context, TextView btn, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.btn = btn;
		this.context = context;
	}
	@Override
	public void onTick(long millisUntilFinished) {
		btn.setClickable(false);
		// Integer division truncates: 59999 ms left shows as 59.
		btn.setText(millisUntilFinished / 1000 + "秒后重新发送");

		btn.setTextColor(context.getResources().getColor(R.color.grey));
		SpannableString spannableString=new SpannableString(btn.getText().toString());
		ForegroundColorSpan span=new ForegroundColorSpan(Color.RED);
		// The red span always covers characters 0 to 2, which is both digits at 10 seconds or
		// more; at 9 or fewer it covers the digit and the next character.
		spannableString.setSpan(span,0,2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		btn.setText(spannableString);
	}

	@Override
	public void onFinish() {
		btn.setText("重新获取");
		btn.setClickable(true);
		btn.setTextColor(context.getResources().getColor(R.color.theme_color));
	}

}
