/*
 * Startup screen. If the Intent has the brought-to-front flag it closes at once; otherwise it
 * schedules a routing decision 1.5 seconds later and fetches app version info into preferences in
 * the meantime. The routing reads the saved session id and first-in flag before the delay and then
 * opens the guide, login or main screen, finishing the splash in every branch. onDestroy removes
 * the pending message, so a splash that closes early never launches a screen.
 */
package com.branetra.marsmerchant.view.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.base.BaseActivty;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivty {

    private Handler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // With this flag set, the splash finishes without routing or fetching, so no handler or
        // request is ever created.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            setData();
            getUpdateInfo();
        }
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void setData() {
        // Both values are read once, before the delay, so any change to them during the 1.5
        // seconds is not seen by the routing.
        final String sessionid = PreUtils.getStringPreference(getApplicationContext(), PreUtils.SESSIONID);
        final boolean isIn = PreUtils.getBooleanPreference(getApplicationContext(), PreUtils.isFirstIn);
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // First-in false goes to the guide; true with an empty session id goes to login;
                // true with a non-empty session id goes to main.
                if (isIn) {
                    if (TextUtils.isEmpty(sessionid)) {
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }

                } else {
                    Intent intent = new Intent(SplashActivity.this, GuidAty.class);
                    startActivity(intent);
                    finish();
                }
                return false;
            }
        });
        // The message content is never read; the 1500 ms delay alone sets when routing happens.
        mHandler.sendEmptyMessageDelayed(0, 1500);
    }

    private void getUpdateInfo() {
        Map<String, String> param = new ArrayMap<>();

        HttpHelper.postString(this, "https://api.example/merchant/app/user/getAppVersionInfo", param, "SplashActivity",
                new HttpHelper.HttpResult() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jo = new JSONObject(result);
                            // getString throws JSONException when a key is missing, and the catch
                            // only logs it. Keys saved before the failing one stay stored: a reply
                            // without "code" still saves description and download_url, but not the
                            // version.
                            PreUtils.saveStringPreference(getApplicationContext(), PreUtils.APKINFO, jo.getString("description"));
                            PreUtils.saveStringPreference(getApplicationContext(), PreUtils.APKURL, jo.getString("download_url"));
                            PreUtils.saveStringPreference(getApplicationContext(), PreUtils.Apkver, jo.getString("code"));
                            PreUtils.saveStringPreference(getApplicationContext(), PreUtils.APKNAME, jo.getString("version"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


}
