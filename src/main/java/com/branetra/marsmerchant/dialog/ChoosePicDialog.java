/*
 * Offers a choice of picture source through camera, picture and cancel options in a titleless
 * dialog with a custom window animation. onCreate, which runs on the first show(), looks up the
 * three views, so setOnclick must be called after show() or those views are still null. Each
 * option dismisses the dialog first. Camera and picture then call the matching method of the
 * supplied choosePicInterface, while cancel only dismisses.
 */
package com.branetra.marsmerchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.branetra.marsmerchant.R;

public class ChoosePicDialog extends Dialog {
    Context context;
    TextView tvCamara, tvPics, tvCancell;


    public ChoosePicDialog(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_pic);
        tvCamara = (TextView) findViewById(R.id.tv_camara);
        tvPics = (TextView) findViewById(R.id.tv_pics);
        tvCancell = (TextView) findViewById(R.id.tv_cancell);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        getWindow().setAttributes(p);
        getWindow().setWindowAnimations(R.style.DialogAnimotation);
    }

    /**
     * The interface is called without a null check, so a null argument fails on the first camera
     * or picture click. Calling this again replaces all three handlers.
     */
    public void setOnclick(final choosePicInterface choosePicInterface) {
        tvCamara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                choosePicInterface.onCamaraClick();
            }
        });

        tvPics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                choosePicInterface.onPicClick();
            }
        });
        tvCancell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface choosePicInterface {
        void onPicClick();

        void onCamaraClick();
    }
}
