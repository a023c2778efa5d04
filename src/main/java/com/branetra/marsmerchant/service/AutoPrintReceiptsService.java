/*
 * Polls the server for orders to print and prints each returned GoodsBean through PrintUtil, one
 * every 2 seconds. upHanlder drives a self-rescheduling poll: the first run comes 1 second after
 * onCreate, and later runs follow every 30 seconds. Each run calls getOrderList only while
 * MerchantApplication.socket is connected. Its response fills goodsList, which printHanlder walks
 * with the shared index field. onDestroy removes the pending messages of both handlers, which is
 * the only thing that stops the two loops.
 */
package com.branetra.marsmerchant.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.branetra.marsmerchant.application.MerchantApplication;
import com.branetra.marsmerchant.bean.GoodsBean;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.utils.print.PrintUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class AutoPrintReceiptsService extends Service {
	private List<GoodsBean> goodsList;

	public AutoPrintReceiptsService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new Binder();
	}


	@Override
	public void onCreate() {
		super.onCreate();
		// This single delayed message starts the poll loop; each handled message then schedules
		// the next one.
		upHanlder.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);

	}

	@Override
	public void onDestroy() {
		upHanlder.removeCallbacksAndMessages(null);
		printHanlder.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	/**
	 * The handler is built without an explicit Looper, so it binds to the thread that creates the
	 * service, and both loops run there.
	 */
	Handler upHanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.e("loper7", "startService");
			if (MerchantApplication.socket != null && MerchantApplication.socket.isConnected()) {
				getOrderList();
			}
			// Rescheduling happens whether or not the socket is connected, so polling resumes by
			// itself once the connection returns.
			sendEmptyMessageDelayed(0, 30000);
		}
	};
	/**
	 * Position of the next goodsList entry to print; it is shared by printHanlder and onSuccess.
	 */
	int index = 0;
	Handler printHanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// At the end of the list, the index resets and no message is queued, so the print
			// chain stops until a later response restarts it.
			if (index >= goodsList.size()) {
				index = 0;
			} else {
				Log.e("loper7", "print*" + index);
				PrintUtil.print(AutoPrintReceiptsService.this, goodsList.get(index));
				index++;
				printHanlder.sendEmptyMessageDelayed(0, 2000);
			}

		}
	};

	private void getOrderList() {
		Map<String, String> param = new ArrayMap<>();
		param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
		// The only request parameter is the session id stored in preferences.
		HttpHelper.silentPostString(this, "https://api.example/merchant/app/order/autoTakeOrder", param, "AutoPrintReceiptsService", new HttpHelper.HttpResult() {
			@Override
			public void onSuccess(String result) {
				List<GoodsBean> list = new Gson().fromJson(result, new TypeToken<List<GoodsBean>>() {
				}.getType());
				if (list != null) {
					// A queued print message means a chain is still running, so new entries are
					// appended to the list it is walking. For example, at index 1 of 3 items, a
					// response of 2 makes 5 items to print. Otherwise the list is replaced, and
					// printing restarts from 0 after 2 seconds.
					if (printHanlder.hasMessages(0)) {
						goodsList.addAll(list);
					} else {
						goodsList = list;
						index = 0;
						printHanlder.sendEmptyMessageDelayed(0, 2000);
					}
				}
			}
		});

	}


}
