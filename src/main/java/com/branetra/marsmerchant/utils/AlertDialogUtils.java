/*
 * Builds and at once shows a one-button notice on the given activity with the support library
 * AlertDialog; the button only dismisses it, and the caller gets neither the dialog nor a callback
 * when it closes.
 */
package com.branetra.marsmerchant.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class AlertDialogUtils {

    /** A plain notice with one "知道了" button. */
    public static void showAlert(Activity activity, String title, String msg) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
