package com.branetra.marsmerchant.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Alipay payment of an order string signed by the server.
 */
public class PayUtils {
    /** Message.what of the result sent to the caller's handler; obj is the payV2 result map. */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Pays off the main thread (the SDK blocks while its cashier is open) and sends the result
     * map to {@code handler}.
     */
    public static void goPayByAlipay(final Activity activity, final Handler handler, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
