/*
 * Shows an upload progress dialog holding a CircleNumberProgressBar and a hint text, with no title
 * and the dialog_style theme. The views are looked up in onCreate, which runs on the first show(),
 * so setProgress and setHint work only after that. Before then their fields are still null.
 */
package com.branetra.marsmerchant.customview;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.branetra.marsmerchant.R;

public class UploadVideoDialog extends Dialog {

    TextView tvHint;
    CircleNumberProgressBar progressBar;
    Activity activity;


    public UploadVideoDialog(Activity context) {
        super(context, R.style.dialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_up_video);
        progressBar = (CircleNumberProgressBar) findViewById(R.id.cnpb_progress_second);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setAttributes(layoutParams);
        getWindow().setWindowAnimations(R.style.DialogAnimotation);

    }

    public void setProgress(int p){
        progressBar.setProgress(p);
    }

    public void setHint(String t){
        tvHint.setText(t);
    }
}
