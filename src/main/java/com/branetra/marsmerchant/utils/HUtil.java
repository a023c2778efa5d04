/*
 * Static helpers for views and formatting. They cover trimmed view text, ID masking, fixed-decimal
 * strings, compound drawables and colored or image spans on a TextView, dialing, two foreground
 * checks through ActivityManager, a money input filter and status bar icon color. The helpers
 * share no state; only setTextViewDrawable uses the side constants. isAppOnForeground is an
 * instance method and needs an HUtil object.
 */
package com.branetra.marsmerchant.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

public class HUtil {
	/**
	 * Side codes for the wind argument of setTextViewDrawable.
	 */
	public static final int LEFT = 0;
	public static final int TOP = 1;
	public static final int RIGHT = 2;
	public static final int BOTTOM = 3;

	/**
	 * A null view yields "", and whitespace is trimmed from both ends.
	 */
	public static String ValueOf(EditText text) {
		if (text == null) {
			return "";
		}
		return text.getText().toString().trim();
	}

	public static String ValueOf(TextView text) {
		if (text == null) {
			return "";
		}
		return text.getText().toString().trim();
	}

	public static String ValueOf(Button text) {
		if (text == null) {
			return "";
		}
		return text.getText().toString().trim();
	}

	/**
	 * 身份证格式 123456********1234
	 *
	 * @param idCard
	 * @return
	 */
	public static String idCardFormat(String idCard) {
		StringBuffer idCardStr;
		// Keeps the first 6 characters and the characters from index 14 onward, with 8 asterisks
		// in between. For example, "ABCDEF12345678WXYZ" becomes "ABCDEF********WXYZ", and a
		// 15-character input keeps only its last character after the asterisks. Inputs shorter
		// than 15 come back unchanged.
		if (idCard.length() >= 15) {
			idCardStr = new StringBuffer().append(idCard.substring(0, 6)).append("********").append(idCard.substring(14));
			idCard = idCardStr.toString();
		}
		return idCard;
	}

	/**
	 * 小数点后面保留2位
	 *
	 * @param s
	 * @return
	 */
	public static String decimalFormat(String s) {
		// Null or empty gives "0.00"; otherwise the value is parsed and printed with exactly two
		// decimals and at least one integer digit, so ".5" becomes "0.50".
		return TextUtils.isEmpty(s) ? "0.00" : new DecimalFormat("##0.00").format(Double.parseDouble(s));
	}

	public static String decimalFormat(Double s) {
		return new DecimalFormat("##0.00").format(s);
	}

	/**
	 * 小数点后面保留3位
	 *
	 * @param s
	 * @return
	 */
	public static String decimalFormat3(Double s) {
		return new DecimalFormat("##0.000").format(s);
	}

	/**
	 * 小数点后面保留1位
	 *
	 * @param s
	 * @return
	 */
	public static String float2String(float s) {
		// Exactly one decimal place, so 7f becomes "7.0".
		return new DecimalFormat("##0.0").format(s);
	}

	/**
	 * 设置 textview 四边的不同图片
	 *
	 * @param tv
	 * @param mipmap 图片
	 * @param wind   左 上 右 下
	 * @param dp     图片和text文本间的距离 单位
	 */
	public static void setTextViewDrawable(Context context, TextView tv, int mipmap, int wind, int dp) {
		Drawable drawable = null;
		// Bounds must be set because setCompoundDrawables draws with the bounds it is given. A
		// mipmap of 0 leaves the drawable null, which clears that side.
		if (mipmap != 0) {
			drawable = context.getResources().getDrawable(mipmap);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); // 设置边界
		}
		// Only the chosen side is set and the other three are cleared. A wind outside 0 to 3
		// changes no drawable, but the padding is still applied.
		switch (wind) {
			case LEFT:
				tv.setCompoundDrawables(drawable, null, null, null);
				break;
			case TOP:
				tv.setCompoundDrawables(null, drawable, null, null);
				break;
			case RIGHT:
				tv.setCompoundDrawables(null, null, drawable, null);
				break;
			case BOTTOM:
				tv.setCompoundDrawables(null, null, null, drawable);
				break;
		}
		// The gap is given in dp and converted to pixels through DisplayUtil.
		tv.setCompoundDrawablePadding(DisplayUtil.dip2px(context, dp));
	}


	/**
	 * 设置 部分文字 前景色
	 */
	public static SpannableStringBuilder getSpannable(Context context, int colorId, String content, int star, int end) {
		SpannableStringBuilder builder = new SpannableStringBuilder(content);
		//ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
		ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(context, colorId));
		// star is inclusive and end exclusive: content "A3B" with star 1 and end 2 colors only
		// "3". EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored.
		builder.setSpan(redSpan, star, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}


	/**
	 * 实现textview中的前面或后面添加图片
	 *
	 * @param context
	 * @param mipmap
	 * @param text
	 * @param start
	 * @return
	 */
	public static SpannableStringBuilder imageAdd2Text(Context context, int mipmap, String text, boolean start) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		Drawable drawable = context.getResources().getDrawable(mipmap);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		if (start) {
			// The "1" is a placeholder at index 0 that the image span covering [0, 1) draws over,
			// so the image leads the text.
			sb.append("1");
			ImageSpan imageSpan = new ImageSpan(drawable);
			sb.setSpan(imageSpan, 0, "1".length(), Spanned.SPAN_COMPOSING);
			sb.append(text);
		} else {
			sb.append(text);
			sb.append(" 一"); //“一”为占位字符，由图片替换
			ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
			// The span covers the placeholder after the space. For text "abc", the builder holds
			// "abc 一" and the image covers index 4 to 5, aligned to the baseline.
			sb.setSpan(imageSpan, text.length() + 1, text.length() + 2, Spanned.SPAN_COMPOSING);
		}
		return sb;
	}


	/**
	 * 呼叫电话
	 *
	 * @param context
	 * @param tele
	 */
	public static void call(Context context, String tele) {
		Uri uri = Uri.parse("tel:" + tele);
		// ACTION_DIAL only opens the dialer with the number filled in and places no call itself.
		Intent itent = new Intent(Intent.ACTION_DIAL, uri);
		context.startActivity(itent);
	}


	/**
	 * 判断指定的component(activity/service/...)是否处于前台。
	 *
	 * @param context   context
	 * @param className 全路径名
	 * @return 是否处于前台
	 */
	public static boolean isForeground(Context context, Class className) {
		if (context == null || TextUtils.isEmpty(className.getName()))
			return false;

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the most recent task is fetched, and its top activity's full class name is compared
		// with className.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
		if (list != null && list.size() > 0) {
			ComponentName cpn = list.get(0).topActivity;
			if (className.getName().equals(cpn.getClassName()))
				return true;
		}

		return false;
	}

	public static void setInputMoney(final EditText editText) {
		// 限制输入金额的格式
		final InputFilter inputFilter = new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
			                           int dstart, int dend) {
				// Typing "." into an empty position at the start rewrites the field as "0."
				// followed by the existing text and puts the cursor after the dot.
				if (source.toString().equals(".") && dstart == 0 && dend == 0) {
					editText.setText("0" + source + dest);
					editText.setSelection(2);
				}
				// 小数点后最多两位
				if (dest.toString().indexOf(".") != -1
						&& dest.length() - dest.toString().indexOf(".") > 2
						&& dest.length() - dstart < 3) {
					// Rejects input once two decimals exist and the cursor is inside or after
					// them. For "12.34" (dot at 2, 5 - 2 = 3 > 2), insertion at 3, 4 or 5 gives 5
					// - dstart < 3 and is dropped, while insertion at 0 to 2 is accepted.
					// Returning null keeps the input unchanged.
					return "";
				}
				return null;
			}
		};

		// setFilters replaces the whole filter array, so any earlier filters on this EditText,
		// such as a length limit, are removed.
		editText.setFilters(new InputFilter[]{inputFilter});

	}

	public static void setDarkStatusIcon(Activity activity, boolean bDark) {
		// The light status bar flag exists from API 23. Setting it (bDark true) gives dark icons,
		// and clearing it gives light icons. Older versions are left untouched.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decorView = activity.getWindow().getDecorView();
			if (decorView != null) {
				int vis = decorView.getSystemUiVisibility();
				if (bDark) {
					vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
				} else {
					vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
				}
				decorView.setSystemUiVisibility(vis);
			}
		}
	}

	public boolean isAppOnForeground(Context context) {
		// Returns a list of application processes that are running on the
		// device

		ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getApplicationContext().getPackageName();

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		// True only if a process named exactly like the package has foreground importance;
		// processes with other names never match.
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName) &&

					appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}

		return false;
	}
}
