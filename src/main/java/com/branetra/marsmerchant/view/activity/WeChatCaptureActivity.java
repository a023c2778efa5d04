/*
 * Scans QR codes for order verification. onCreate builds the capture screen, onResume gives the
 * scanner overlay the inherited cameraManager, and dealDecode receives each decoded result. A
 * result containing "huoxing#" loses its first 8 characters, and the remaining code is posted with
 * the stored session id. The stored category id chooses between the group order lookup ("2") and
 * the ordinary order detail request. On success the response and code go to the matching detail
 * screen and this activity finishes; any other result only shows a toast.
 */
package com.branetra.marsmerchant.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.dialog.Logger;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.activity.home.CancelOutDetailActivity;
import com.branetra.marsmerchant.view.activity.home.GroupCancelOutDetailActivity;
import com.google.zxing.Result;
import com.google.zxing.client.android.AutoScannerView;
import com.google.zxing.client.android.BaseCaptureActivity;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

public class WeChatCaptureActivity extends BaseCaptureActivity {

    private static final String TAG = WeChatCaptureActivity.class.getSimpleName();
    private SurfaceView surfaceView;
    private AutoScannerView autoScannerView;
    private HashMap<String, String> params;
    private LinearLayout title_back_btn;
    private TextView title_text;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        autoScannerView = (AutoScannerView) findViewById(R.id.autoscanner_view);
        title_text = (TextView) findViewById(R.id.title_text);
        title_back_btn = (LinearLayout) findViewById(R.id.title_back_btn);
        title_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_text.setText("扫码核销");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume and passes the inherited cameraManager to the overlay again on
        // every resume.
        autoScannerView.setCameraManager(cameraManager);
    }

    @Override
    public SurfaceView getSurfaceView() {
        // Falls back to looking up preview_view while the field is still null, so a call made
        // before onCreate assigns it still finds the view.
        return (surfaceView == null) ? (SurfaceView) findViewById(R.id.preview_view) : surfaceView;
    }
    @Override
    public void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        // Beeps and vibrates on every decode, before the content is checked, so invalid codes give
        // the same feedback.
        playBeepSoundAndVibrate(true, false);
        final String result = rawResult.getText().toString();
        // contains matches the marker anywhere in the text, and the substring below then strips
        // the first 8 characters.
        if (result.contains("huoxing#")){
            if (TextUtils.equals("2", PreUtils.getStringPreference(this, PreUtils.CATEGORY_ID))) {
                // substring(8) drops exactly the length of "huoxing#"; for example, "huoxing#A1B2"
                // yields the code "A1B2".
                final String code = result.substring(8, result.length());
                Map<String, String> param = new ArrayMap<>();
                param.put("sessionid",  PreUtils.getStringPreference(this,PreUtils.SESSIONID));
                param.put("verification_code", code);
                HttpHelper.postString(this, "https://www.merchant-api.example/merchant/app/group/getOrderInfo", param,
                        "WeChatCaptureActivity", new HttpHelper.HttpResult() {
                    @Override
                    public void onSuccess(String result) {
                        Intent intent = new Intent(getApplicationContext(), GroupCancelOutDetailActivity.class);
                        intent.putExtra("data", result);
                        intent.putExtra("verification_code", code);
                        Logger.e("sdjaoisjdioaj",code);
                        startActivity(intent);
                        // Finishing after the detail screen opens means pressing back from it
                        // skips this scanner.
                        finish();
                    }
                });

            }else {
                // Same code extraction as the group branch; only the endpoint and the target
                // screen differ.
                final String code = result.substring(8, result.length());
                Map<String, String> param = new ArrayMap<>();
                param.put("sessionid",  PreUtils.getStringPreference(this,PreUtils.SESSIONID));
                param.put("verification_code", code);
                HttpHelper.postString(this, "https://www.merchant-api.example/merchant/app/order/orderDetail", param,
                        "WeChatCaptureActivity", new HttpHelper.HttpResult() {
                    @Override
                    public void onSuccess(String result) {
                        Intent intent = new Intent(getApplicationContext(), CancelOutDetailActivity.class);
                        intent.putExtra("data", result);
                        intent.putExtra("verification_code", code);
                        Logger.e("sdjaoisjdioaj",code);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }else {
            WinToast.toast(this,"二维码不正确");
        }

    }
}
