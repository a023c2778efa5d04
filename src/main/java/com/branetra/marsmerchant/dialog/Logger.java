/*
 * Wraps android.util.Log with static methods for each level. Every method prepends a fixed
 * application prefix and a colon to the caller's tag, and skips the call entirely when the message
 * is null.
 */
package com.branetra.marsmerchant.dialog;

/**
 * 客户端日志输出类
 */
public class Logger {
    public static final boolean DEBUG = true;


    public Logger() {

    }


    /**
     * For tag "Net", the logged tag is the fixed prefix followed directly by "Net", which lets all
     * of this app's output be filtered by one prefix.
     */
    public static void i(String tag, String msg) {
            if (msg != null) {
                android.util.Log.i("--SHMMerchant--:" + tag, msg);
            }

    }

    /**
     * In the Throwable variants, a null message suppresses the Throwable as well, so its stack
     * trace is not logged either.
     */
    public static void i(String tag, String msg, Throwable tr) {
            if (msg != null) {
                android.util.Log.i("--SHMMerchant--:" + tag, msg, tr);
            }

    }

    public static void d(String tag, String msg) {
            if (msg != null) {
                android.util.Log.d("--SHMMerchant--:" + tag, msg);
            }

    }

    public static void d(String tag, String msg, Throwable tr) {
            if (msg != null) {
                android.util.Log.d("--SHMMerchant--:" + tag, msg, tr);
            }

    }

    public static void e(String tag, String msg) {
            if (msg != null) {
                android.util.Log.e("--SHMMerchant--:" + tag, msg);
            }

    }

    public static void e(String tag, String msg, Throwable tr) {
            if (msg != null) {
                android.util.Log.e("--SHMMerchant--:" + tag, msg, tr);
            }

    }

    public static void v(String tag, String msg) {
            if (msg != null) {
                android.util.Log.v("--SHMMerchant--:" + tag, msg);
            }

    }

    public static void v(String tag, String msg, Throwable tr) {
            if (msg != null) {
                android.util.Log.v("--SHMMerchant--:" + tag, msg, tr);
            }

    }

    public static void w(String tag, String msg) {
            if (msg != null) {
                android.util.Log.w("--SHMMerchant--:" + tag, msg);
            }

    }

    public static void w(String tag, String msg, Throwable tr) {
            if (msg != null) {
                android.util.Log.w("--SHMMerchant--:" + tag, msg, tr);
            }

    }
}
