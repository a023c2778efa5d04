/*
 * Opens a screen with a back button and, on creation, refreshes the signed-in user's profile: it
 * posts the saved session id to the user-info endpoint, parses the reply into a UserInfoBean,
 * stores it in the application-wide holder and then saves it to preferences.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.application.MerchantApplication;
import com.branetra.marsmerchant.bean.UserInfoBean;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.base.BaseActivty1;

import java.util.Map;

public class OutResultAty extends BaseActivty1 {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_result)
    TextView tvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_result);
        ButterKnife.bind(this);
        getData();

    }

    @OnClick(R.id.img_back)
    public void onClick() {
        finish();
    }
    private void getData() {
        // The outer catch sees only exceptions thrown before postString returns, and reports them
        // with a network-error toast.
        try {
            Map<String, String> param = new ArrayMap<>();
            param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
            HttpHelper.postString(this, "https://www.merchant-api.example/merchant/app/user/getUserInfo", param, "HomeFragment", new HttpHelper.HttpResult() {
                @Override
                public void onSuccess(String result) {
                    UserInfoBean userInfoBean = (UserInfoBean) JsonUtils.jsonToObject(result, UserInfoBean.class);
                    // The in-memory copy is set first, so it is updated even when the preference
                    // save below throws; that exception is caught and ignored.
                    MerchantApplication.setUserInfoBean(userInfoBean);
                    try {
                        PreUtils.saveUserInfo(OutResultAty.this,userInfoBean);
                    }catch (Exception e) {
                    }

                }
            });
        } catch (Exception e) {
            WinToast.toast(this, "网络异常！");
        }


    }
}
