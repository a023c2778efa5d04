/*
 * Collects an Alipay account number and holder name, posts them with the stored session id to the
 * addAlipay endpoint, and closes the screen once the server reports success; the back button just
 * closes it.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.base.BaseActivty1;

import java.util.Map;

public class AliAddAty extends BaseActivty1 {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.edt_user_name)
    EditText edtUserName;

    /**
     * Filled from the two input fields on every commit press, so they always hold the latest
     * trimmed input.
     */
    private String account_number,account_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ali);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.img_back, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_commit:
                addAlipay();
                break;
        }
    }

    private void addAlipay() {
        account_number=edtCode.getText().toString().trim();
        account_name=edtUserName.getText().toString().trim();
        // Both values are trimmed first, so whitespace-only input counts as empty; if either is
        // empty only a toast is shown and no request is sent.
        if(TextUtils.isEmpty(account_number)||TextUtils.isEmpty(account_name)){
            WinToast.toast(this,"支付宝信息填写不完整！");
        }else{
            Map<String,String> param=new ArrayMap<>();
            param.put("sessionid", PreUtils.getStringPreference(this,PreUtils.SESSIONID));
            param.put("account_name",account_name);
            param.put("account_number",account_number);
            // Only the success callback is overridden here: on success a toast is shown on the
            // application context and the screen finishes, returning to the previous one.
            HttpHelper.postString(this, "https://www.merchant-api.example/merchant/app/account/addAlipay", param, "AliAddAty", new HttpHelper.HttpResult() {
                @Override
                public void onSuccess(String result) {
                    WinToast.toast(getApplicationContext(),"添加成功");
                    finish();
                }
            });
        }
    }
}
