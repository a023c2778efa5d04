/*
 * Shows a modal password-entry dialog, and when the user confirms, passes the entered password to
 * an InputPwdListener. The digits typed into a PayPwdEditText are saved in a static field only
 * when that widget reports entry as finished. The "next" button reads that field, warns if it is
 * empty, and otherwise calls the listener and closes the dialog. A one-shot timer brings up the
 * soft keyboard shortly after the dialog appears, and a "forgot" link closes the dialog and opens
 * the screen for setting the withdrawal password.
 */
package com.branetra.marsmerchant.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.customview.PayPwdEditText;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.listener.InputPwdListener;
import com.branetra.marsmerchant.view.activity.set.SetWithPwdActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Has one static method and no instances; its only state is the password field shared between
 * successive dialogs.
 */
public class InputPwdDialog {


    /**
     * Shared by every dialog this class opens. showDialog clears it so a password from a previous
     * dialog cannot be confirmed, and it stays null until the input widget fires onFinish.
     */
    private static String passWord;

    /**
     * 输入密码弹窗
     *
     */

    public static void showDialog(final Activity activity, String title, final InputPwdListener inputPwdListener) {
        // 清除上一次弹窗留下的密码
        passWord = null;
        // Built on the given Activity, which also acts as the context for inflating the layout,
        // starting the forgot-password screen and showing toasts.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.password_layout, null);

        PayPwdEditText password = (PayPwdEditText) view.findViewById(R.id.payPwdEditText);
        TextView inputDialogTitle = (TextView) view.findViewById(R.id.input_dialog_title);
        inputDialogTitle.setText(title);
        // Sets up the input with six boxes; the other arguments are the drawable, colour and size
        // values passed through to PayPwdEditText.
        password.initStyle(R.drawable.shape_bg_fang_gary, 6, 0.5f, R.color.colorTextGray, R.color.colorTextGray, 20);
        password.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // Only this callback fills the field, so a partly typed entry that never finishes
                // leaves it null and the next button shows the "please enter password" toast.
                passWord = str;

            }
        });

        final TextView content = (TextView) view.findViewById(R.id.cancel_btn);
        final TextView nextBtn = (TextView) view.findViewById(R.id.next_btn_pass);
        final TextView forget = (TextView) view.findViewById(R.id.password_forget);

        alertDialog.setView(view);
        // show() both shows the dialog and returns it; the listeners below capture this instance
        // so each of them can dismiss it.
        final AlertDialog dialog = alertDialog.show();
        final EditText editText = password.getEditText();

        // The timer runs its task once, 300 ms after the dialog is shown, giving the dialog time
        // to attach before the keyboard is requested. The task cancels the timer first so its
        // background thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
//显示输入法软键盘
                InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Runs on the Timer's background thread, not the UI thread.
                inputManager.showSoftInput(editText, 0);
            }
        }, 300);

        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed first, so going back from the withdrawal-password screen
                // does not bring this dialog back.
                activity.startActivity(new Intent(activity, SetWithPwdActivity.class));
            }
        });

        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty or null both count as missing, and the dialog stays open so the user can
                // try again.
                if (TextUtils.isEmpty(passWord)) {
                    WinToast.toast(activity, "请输入密码");

                } else {
                    // The listener is called before the dialog closes, and the same static
                    // password is passed to it.
                    inputPwdListener.confirm(passWord);

                    dialog.dismiss();
                }

            }
        });
    }
}
