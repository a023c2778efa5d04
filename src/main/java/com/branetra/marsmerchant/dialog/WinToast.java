package com.branetra.marsmerchant.dialog;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for the whole app. One Toast is kept and reused, so a new message replaces the one
 * still on screen instead of queueing behind it.
 */
public class WinToast {
    private static Toast toast;

    public static void toast(Context context, String msg) {
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
