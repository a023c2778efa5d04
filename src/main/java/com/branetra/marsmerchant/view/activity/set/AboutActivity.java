/*
 * Shows the about screen and, when the user taps check update, asks the server for the newest app
 * version, saves the returned details in preferences, then either starts UpdateManager or shows a
 * toast saying the app is current. ButterKnife fills the three view fields and sends both clicks
 * to onViewClicked, so the layout must hold these ids.
 */
package com.branetra.marsmerchant.view.activity.set;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.manager.UpdateManager;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.utils.Utils;
import com.branetra.marsmerchant.view.base.BaseActivty1;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends BaseActivty1 {


    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.app_version)
    TextView appVersion;
    @BindView(R.id.check_update)
    TextView checkUpdate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        titleText.setText("关于我们");

    }

    @OnClick({R.id.title_back_btn, R.id.check_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_update://检测更新
                getUpdateInfo();
                break;
            case R.id.title_back_btn:
                finish();
                break;
        }
    }

    //获取版本更新信息
    private void getUpdateInfo() {
        // This is the local version code as a string; it is parsed as an int below, so both it and
        // the server's code must be plain integers.
        String code = Utils.getLocalVersionCode(this);
        String url = "https://api.example/merchant/app/user/getAppVersionInfo";
        Map<String, String> map1 = new ArrayMap<String, String>();
        // The request sends an empty map, so no parameters go to the server; the reply arrives in
        // onSuccess.
        HttpHelper.postString(this, url, map1, "AboutActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jo1 = new JSONObject(result);
                    // All four values are saved before the version test, so the stored
                    // description, download URL, code and version always reflect the server's
                    // reply, even when no update is offered.
                    PreUtils.saveStringPreference(getApplicationContext(), PreUtils.APKINFO, jo1.getString("description"));
                    PreUtils.saveStringPreference(getApplicationContext(), PreUtils.APKURL, jo1.getString("download_url"));
                    PreUtils.saveStringPreference(getApplicationContext(), PreUtils.Apkver, jo1.getString("code"));
                    PreUtils.saveStringPreference(getApplicationContext(), PreUtils.APKNAME, jo1.getString("version"));
                    // Example: a server code of "12" against a local "11" gives 12 > 11, so
                    // UpdateManager is created; an equal, lower or empty code shows the up-to-date
                    // toast.
                    if (!TextUtils.isEmpty(jo1.getString("code"))
                            && Integer.parseInt((jo1.getString("code"))) > Integer.parseInt(code)) {
                        new UpdateManager(AboutActivity.this);
                    } else {
                        WinToast.toast(getApplicationContext(), "当前版本已经是最新版本！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
    }
}
