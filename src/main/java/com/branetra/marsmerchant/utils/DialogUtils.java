/*
 * Shows a ConfirmDialog with a fixed title and the given message and button labels. The first
 * overload dismisses the dialog on either button. The second installs the caller's listener and
 * returns the already shown dialog.
 */
package com.branetra.marsmerchant.utils;

import android.content.Context;

import com.branetra.marsmerchant.dialog.ConfirmDialog;

public class DialogUtils {


    /**
     * dialog
     *
     * @param context
     */
    public static void dialog(Context context, String message, String confirm, String cancel) {

        final ConfirmDialog confirmDialog = new ConfirmDialog(context, "温馨提示", message,
                confirm, cancel);
        // Both callbacks only dismiss, so this overload serves for notices that need no follow-up
        // action.
        confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            public void doConfirm() {
                confirmDialog.dismiss();

            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }

        });

        confirmDialog.show();
    }

    /**
     * dialog
     *
     * @param context
     */
    public static ConfirmDialog dialog(Context context, String message, String confirm, String cancel,ConfirmDialog.ClickListenerInterface  clickListenerInterface) {

        final ConfirmDialog confirmDialog = new ConfirmDialog(context, "温馨提示", message,
                confirm, cancel);
        // No dismissal is added here, so the caller's listener must dismiss the dialog itself or
        // keep the returned reference to do so.
        confirmDialog.setClicklistener(clickListenerInterface);
        confirmDialog.show();
        return confirmDialog;
    }

}
