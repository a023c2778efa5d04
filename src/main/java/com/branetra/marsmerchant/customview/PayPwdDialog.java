/*
 * Payment-password dialog with a password input, pay and cancel buttons, and a forgot-password
 * link. The input's completion callback stores its text in pwd. The pay button accepts pwd only
 * when it is exactly six characters long, then closes the dialog and hands the value to
 * MyClick.onSureClick. ShowKeyBord opens the soft keyboard on the input after a delay and depends
 * on the views that onCreate sets up.
 */
package com.branetra.marsmerchant.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.branetra.marsmerchant.R;

import java.util.Timer;
import java.util.TimerTask;

public class PayPwdDialog extends Dialog {


    PasswordInputEdt edtPwd;
    TextView tvCancell;
    TextView tvSure;
    Activity activity;
    MyClick sureClick;
    /**
     * Last text reported by the input's completion callback. It stays null until that callback has
     * run.
     */
    String pwd;

    /**
     * sureClick may be null, in which case the pay and forgot actions call nothing.
     */
    public PayPwdDialog(Activity activity, MyClick sureClick) {
        super(activity, R.style.dialog_style);
        this.activity = activity;
        this.sureClick = sureClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pay_pwd);
        edtPwd = (PasswordInputEdt) findViewById(R.id.edt_pwd);
        edtPwd.setOnInputOverListener(new PasswordInputEdt.onInputOverListener() {
            @Override
            public void onInputOver(String msg) {
                PayPwdDialog.this.pwd = msg;
            }
        });



        tvCancell = (TextView) findViewById(R.id.tv_cancell);
        tvCancell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayPwdDialog.this.dismiss();
            }
        });
        // Forwards to onForget without closing the dialog.
        findViewById(R.id.tv_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sureClick!=null){
                    sureClick.onForget();
                }
            }
        });
        tvSure = (TextView) findViewById(R.id.tv_pay);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or wrong-length value shows a toast and keeps the dialog open. The
                // callback runs only after the dialog is dismissed.
                if(TextUtils.isEmpty(pwd)||pwd.length()!=6){
                    Toast.makeText(activity, "请输入支付密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                PayPwdDialog.this.dismiss();
                if (sureClick != null) {
                    sureClick.onSureClick(pwd);
                }
            }
        });
        edtPwd.requestFocus();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        getWindow().setAttributes(p);
        getWindow().setWindowAnimations(R.style.DialogAnimotation);//设置动画样式
    }
    /**
     * Requires onCreate to have run, since edtPwd is assigned there. The keyboard request runs
     * about 300 ms after this call, on the Timer's own thread.
     */
    public void ShowKeyBord() {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Cancelling the Timer inside its only task makes it fire once and lets its thread
                // finish.
                timer.cancel();

                InputMethodManager inputManager =
                        (InputMethodManager) edtPwd.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edtPwd, 0);
            }
        }, 300);
    }

    /**
     * onSureClick receives the six-character password, and onForget is called from the forgot
     * link.
     */
    public interface MyClick {

        void onSureClick(String editTextContent);
        void onForget();
    }
}
