package com.branetra.marsmerchant.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Alipay payment: runs the SDK's payV2 off the main thread (it blocks until the user is done) and
 * sends its result map to the caller's handler as message what = 1, obj = the map.
 */
public class PayUtils {
    public static final int SDK_PAY_FLAG = 1;

    public static void goPayByAlipay(final Activity activity, final Handler handler, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                Map<String, String> result = payTask.payV2(orderInfo, true);
                Message msg = Message.obtain(handler, SDK_PAY_FLAG, result);
                handler.sendMessage(msg);
            }
        }).start();
    }
}
