/*
 * Wraps PayUtils for one activity. pay starts the payment thread, which posts its result map to
 * this object's main-looper handler. The handler classifies resultStatus and calls the listener.
 * The listener must be set before the result arrives, because with no listener the result is
 * dropped.
 */
package com.branetra.marsmerchant.utils.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.branetra.marsmerchant.alipay.PayResult;
import com.branetra.marsmerchant.utils.PayUtils;

import java.util.Map;

/**
 * Pays a signed Alipay order string and reports on the main thread: resultStatus "9000" →
 * onSuccess; "8000" or "6004" (still being processed) → onWait; anything else (cancelled, failed,
 * network error) → onCancel.
 */
public class AlipayManager {
    private final Activity activity;
    private OnAlipayListener listener;

    public interface OnAlipayListener {
        void onSuccess(PayResult result);

        void onCancel(PayResult result);

        void onWait(PayResult result);
    }

    /**
     * Bound to the main looper so that listener calls run on the UI thread, even though the
     * message comes from the payment thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // Messages other than SDK_PAY_FLAG are ignored. With no listener the result is
            // discarded, not kept for later.
            if (msg.what != PayUtils.SDK_PAY_FLAG || listener == null) {
                return;
            }
            // The cast relies on PayUtils putting the SDK's Map<String, String> in obj.
            PayResult result = new PayResult((Map<String, String>) msg.obj);
            String status = result.getResultStatus();
            if (TextUtils.equals(status, "9000")) {
                listener.onSuccess(result);
            } else if (TextUtils.equals(status, "8000") || TextUtils.equals(status, "6004")) {
                listener.onWait(result);
            } else {
                listener.onCancel(result);
            }
        }
    };

    public AlipayManager(Activity activity) {
        this.activity = activity;
    }

    public void setListener(OnAlipayListener listener) {
        this.listener = listener;
    }

    public void pay(String orderInfo) {
        // Each call starts a new background thread, so paying again before the first result
        // arrives yields two results to the listener.
        PayUtils.goPayByAlipay(activity, handler, orderInfo);
    }
}
