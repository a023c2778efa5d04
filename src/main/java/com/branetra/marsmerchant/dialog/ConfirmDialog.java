/*
 * Stores the four texts until onCreate puts them into the dialog_confirm views, then wires each
 * button to the matching method of the one listener set through setClicklistener. The listener can
 * be set before or after the dialog is shown, since the click handlers read the field only when
 * clicked.
 */
package com.branetra.marsmerchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.branetra.marsmerchant.R;

/**
 * Two-button question dialog (layout dialog_confirm). The buttons only report to the listener;
 * the caller dismisses the dialog itself in doConfirm/doCancel.
 */
public class ConfirmDialog extends Dialog {
    private final String title;
    private final String message;
    private final String confirmText;
    private final String cancelText;
    /**
     * May stay null; button clicks are then ignored.
     */
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }

    public ConfirmDialog(Context context, String message, String confirmText, String cancelText) {
        // Untitled form; the null title makes onCreate hide the title view.
        this(context, null, message, confirmText, cancelText);
    }

    public ConfirmDialog(Context context, String title, String message, String confirmText, String cancelText) {
        // Themed by the app's R.style.Dialog.
        super(context, R.style.Dialog);
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        TextView tvTitle = (TextView) findViewById(R.id.confirm_title);
        TextView tvMessage = (TextView) findViewById(R.id.confirm_message);
        TextView tvConfirm = (TextView) findViewById(R.id.confirm_ok);
        TextView tvCancel = (TextView) findViewById(R.id.confirm_cancel);
        // A null or empty title hides the title view with GONE, so it takes no space instead of
        // leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvMessage.setText(message);
        tvConfirm.setText(confirmText);
        tvCancel.setText(cancelText);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a listener set after show() is still used.
                if (clickListenerInterface != null) {
                    clickListenerInterface.doConfirm();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doCancel();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; null turns both buttons into no-ops.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
