/*
 * Collects a bank card for the merchant account. The bank is chosen in BankListActivity and
 * returned through onActivityResult, and the holder name, card number and mobile are typed in. The
 * commit button posts all four with the session id and closes the screen once the server reports
 * success. bank_id is set only by a returned pick, so submission is refused until a bank has been
 * chosen.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.content.Intent;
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

/**
 * 添加银行卡信息
 */

public class BankAddAty extends BaseActivty1 {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.edt_user_name)
    EditText edtUserName;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.edt_mobile)
    EditText edtMobile;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    private Intent intent;
    /**
     * Request code that marks the bank list's reply in onActivityResult.
     */
    public final int BANKADD=10001;
    private String bank_id;
    private String account_name;
    private String account_number;
    private String mobile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.img_back, R.id.tv_bank_name,R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_bank_name://选择银行卡
                intent=new Intent(this,BankListActivity.class);
                startActivityForResult(intent,BANKADD);
                break;
            case R.id.tv_commit:
                addBank();
                break;
        }
    }
    //添加银行卡
    private void addBank(){
        // All four values must be non-empty after trimming. The card number and mobile are sent as
        // typed, with no format check here.
        account_number=edtCode.getText().toString().trim();
        account_name=edtUserName.getText().toString().trim();
        mobile=edtMobile.getText().toString().trim();
        if (!TextUtils.isEmpty(account_number)&&!TextUtils.isEmpty(bank_id)&&!TextUtils.isEmpty(account_name)&&!TextUtils.isEmpty(mobile)){
            Map<String,String> param=new ArrayMap<>();
            param.put("sessionid", PreUtils.getStringPreference(this,PreUtils.SESSIONID));
            param.put("bank_id",bank_id);
            param.put("account_name",account_name);
            param.put("account_number",account_number);
            param.put("mobile",mobile);
            HttpHelper.postString(this, "https://www.shop-platform.example/merchant/app/account/addBankCard", param, "BankAddAty", new HttpHelper.HttpResult() {
                @Override
                public void onSuccess(String result) {
                    WinToast.toast(getApplicationContext(),"添加成功");
                    finish();
                }
            });
        }else {
            WinToast.toast(this,"银行卡信息填写不完整！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is compared. Any reply carrying bank_name updates both the shown
        // name and bank_id, while a reply with no intent leaves the earlier choice in place.
        if (requestCode==BANKADD&&data!=null&&data.getStringExtra("bank_name")!=null){
            tvBankName.setText(data.getStringExtra("bank_name"));
            bank_id=data.getStringExtra("bank_id");
        }
    }
}
