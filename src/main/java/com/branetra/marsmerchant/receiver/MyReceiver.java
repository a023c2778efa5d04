/*
 * Receives JPush broadcasts and dispatches on the intent action. Every intent first has its extras
 * logged through printBundle. Registration, rich-push and connection-change actions are only
 * logged. A custom message is rebroadcast as "com.refresh.new". A received notification starts
 * VideoSerVice when its extra JSON has new_order "1". A tapped notification opens the activity
 * that startCustomActivity picks from the extra JSON's type and relation_id.
 */
package com.branetra.marsmerchant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.branetra.marsmerchant.dialog.Logger;
import com.branetra.marsmerchant.service.VideoSerVice;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.activity.home.MsgListAty;
import com.branetra.marsmerchant.view.activity.home.SalesOrderDetailActivity;
import com.branetra.marsmerchant.view.activity.main.MainActivity;
import com.branetra.marsmerchant.view.activity.order.GroupOrderDetailActivity;
import com.branetra.marsmerchant.view.activity.order.OrderNewDetailActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	boolean[] dot;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// printBundle runs before the action check, so the extras bundle is read for every action,
		// including unhandled ones.
		Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
			Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
			Intent intent1 = new Intent();
			intent1.setAction("com.refresh.new");
			// The rebroadcast carries no extras, so any listener for "com.refresh.new" only learns
			// that something arrived and must reload on its own.
			context.sendBroadcast(intent1);
		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
			Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			// The extra is passed through as raw text; startPlayer does the parsing and decides
			// whether anything starts.
			startPlayer(bundle.getString("cn.jpush.android.EXTRA"), context);

		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			Logger.d(TAG, "[MyReceiver] 用户点击打开了通知:cn.jpush.android.ALERT");
			JSONObject object = null;
			try {
				object = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// 附加字段无法解析时交给 startCustomActivity 走默认页面
			String data = object == null ? "" : object.toString();
			Logger.d("接收到推送J", "[MyReceiver] 接收到推送下来的通知消息的附加字段: " + data);
			//打开自定义的Activity
			context.startActivity(startCustomActivity(data, context));

		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
			Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

		} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
			// Defaults to false when the extra is absent, so a missing flag is logged as a
			// disconnect.
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
		} else {
			Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}


	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// The notification id and the connection flag are read with the typed getters that match
		// how they are stored; every other key is read as a string.
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// An empty EXTRA is skipped entirely rather than handed to the JSON parser.
				if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
					continue;
				}
				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					// Each extra JSON field gets its own line. For example,
					// {"type":"3","relation_id":"9"} yields "key:cn.jpush.android.EXTRA, value:
					// [type - 3]" and a second line for relation_id.
					Iterator<String> it = json.keys();

					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// A malformed extra is only logged, and the loop goes on printing the
					// remaining keys.
					Logger.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * Maps the extra JSON to a launch intent. Types "1" and "2" open MsgListAty, "3" opens an
	 * order detail screen, "4" opens SalesOrderDetailActivity, and any other type opens
	 * MainActivity. A missing "type", unparsable text (including ""), or a missing relation_id for
	 * types other than 1 and 2 throws JSONException, which falls through to the MainActivity
	 * intent at the end.
	 */
	private Intent startCustomActivity(String extra, Context context) {
		Intent intents;
		try {
			JSONObject json_extra = new JSONObject(extra);
			String type = json_extra.getString("type");
			// For types 1 and 2, relation_id is optional and becomes "" when absent. Every other
			// type requires it, because getString throws when the key is missing.
			String relation_id = (type.equals("1") || type.equals("2")) ? json_extra.optString("relation_id") : json_extra.getString("relation_id");
			if (type.equals("1") || type.equals("2")) {
				intents = new Intent(context, MsgListAty.class);
				// Each intent sets FLAG_ACTIVITY_NEW_TASK because it is started from a receiver's
				// context, not from an activity.
				intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intents.putExtra("type", "1");
			} else if (type.equals("3")) {
				// The stored CATEGORY_ID chooses the screen. For example, with CATEGORY_ID "2",
				// type "3" and relation_id "9" open GroupOrderDetailActivity with id "9"; any
				// other category opens OrderNewDetailActivity with the same id.
				if (TextUtils.equals("2", PreUtils.getStringPreference(context, PreUtils.CATEGORY_ID))) {
					intents = new Intent(context, GroupOrderDetailActivity.class);
					intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intents.putExtra("id", relation_id);
				} else {
					intents = new Intent(context, OrderNewDetailActivity.class);
					intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intents.putExtra("id", relation_id);
				}
			} else if (type.equals("4")) {
				intents = new Intent(context, SalesOrderDetailActivity.class);
				intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// For this type, relation_id is passed under the key "code" instead of "id".
				intents.putExtra("code", relation_id);
			} else {
				intents = new Intent(context, MainActivity.class);
				intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}

			return intents;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a JSONException, so a bad payload still opens the main screen.
		intents = new Intent(context, MainActivity.class);
		intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intents;
	}

	/**
	 * Starts VideoSerVice only when the extra's new_order equals "1". A missing key or unparsable
	 * extra throws JSONException, which is printed, and nothing starts.
	 */
	private void startPlayer(String extra, Context context) {
		try {
			JSONObject json_extra = new JSONObject(extra);
			String new_order = json_extra.getString("new_order");
			if (new_order.equals("1")){//有新订单
				Intent itent = new Intent(context, VideoSerVice.class);
				context.startService(itent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



}
