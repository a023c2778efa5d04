/*
 * Stand-in for the Baidu map SDK's Logger (com.baidu.mapapi.common), not served here: logs to
 * the Android log.
 */
package com.baidu.mapapi.common;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void logE(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
