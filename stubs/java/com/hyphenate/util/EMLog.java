/*
 * Stand-in for the Easemob SDK's EMLog (com.hyphenate.util), chat SDK not served here: logs to the
 * Android log.
 */
package com.hyphenate.util;

import android.util.Log;

public final class EMLog {
    private EMLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
