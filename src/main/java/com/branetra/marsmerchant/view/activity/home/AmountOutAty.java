/*
 * Withdrawal screen: shows the balance from preferences and fetches the withdrawal explanation
 * text in the background. The user picks a bank card or Alipay account through BankAty for a
 * result, which stores its id and fills the display. Commit checks that an account is chosen and
 * the amount is a positive number, then opens a password dialog. That dialog's confirm callback
 * posts the withdrawal and, on success, replaces this screen with the result screen.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.listener.InputPwdListener;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.InputPwdDialog;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.branetra.marsmerchant.view.webview.WebViewActivity;
import com.squareup.picasso.Picasso;

import java.util.Map;

public class AmountOutAty extends BaseActivty1 implements InputPwdListener{

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_question)
    ImageView imgQuestion;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.edt_number)
    EditText edtNumber;
    @BindView(R.id.ll_bank)
    RelativeLayout llBank;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * id is set only by onActivityResult, and commit refuses to proceed while it is empty;
     * introduce starts empty so the explanation page gets "" before the fetch returns; amount is
     * saved at commit for goWithdra.
     */
    private String id,introduce="",amount;
    private TextView nextBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amount_out);
        ButterKnife.bind(this);
        initView();
        getData();
    }

    private void getData(){
        Map<String,String> param=new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this,PreUtils.SESSIONID));
        HttpHelper.postString(this,"https://www.merchant-api.example/merchant/app/common/withdraw",param,"AmountOutAty",new HttpHelper.HttpResult(){
            @Override
            public void onSuccess(String result) {
                // The raw response text is stored unparsed and later handed to the web view as
                // page data.
                introduce=result;
            }
        });
    }

    private void initView() {
        tvAmount.setText("当前余额：￥" + PreUtils.getStringPreference(this, PreUtils.BALANCE));

    }

    @OnClick({R.id.img_back, R.id.tv_commit, R.id.img_question, R.id.ll_bank})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_commit:
                commit();
                break;
            case R.id.img_question:  //提现说明
                Intent wb=new Intent(this,WebViewActivity.class);
                wb.putExtra("title","提现说明");
                wb.putExtra("data",introduce);
                startActivity(wb);
                break;
            case R.id.ll_bank:
                Intent intent=new Intent (new Intent(this, BankAty.class));
                intent.putExtra("type","2");
                // Request code 100 is the only one onActivityResult reacts to.
                startActivityForResult(intent,100);
                break;

        }
    }

    private void commit() {
        // Checks run in order: account chosen, then amount non-empty, then amount numeric and
        // above zero; the first failure shows a toast and stops.
        if(TextUtils.isEmpty(id)){
            WinToast.toast(this,"请选择银行卡或支付宝");
        }else {
            amount = edtNumber.getText().toString().trim();
            if (TextUtils.isEmpty(amount)) {
                WinToast.toast(this,"请输入提现金额");
            }else{
                try {
                    // For example "0" or "-5" fail this test, "12.5" passes, and "abc" throws
                    // NumberFormatException, which is caught below with the same message.
                    if(Double .parseDouble(amount)<=0){
                        WinToast.toast(this,"提现金额不能小于0元");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WinToast.toast(this,"提现金额不能小于0元");
                    return;
                }
                // This activity is passed as the listener, so the entered password arrives in
                // confirm.
                InputPwdDialog.showDialog(this,"请输入提现密码",this);
            }
        }
    }

    @Override
    public void confirm(String passWord) {
        goWithdra(passWord);
    }

    private void goWithdra(String passWord){
        Map<String,String> param=new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this,PreUtils.SESSIONID));
        // The amount is sent exactly as typed (trimmed), for example "12.50", without
        // reformatting.
        param.put("amount",amount);
        param.put("id",id);
        param.put("password",passWord);
        HttpHelper.postString(this, "https://www.merchant-api.example/merchant/app/account/withdrawal", param, "AmountOutAty", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                startActivity(new Intent(getApplicationContext(),OutResultAty.class));
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try{
            // If the picker was closed without a choice, data is null; the resulting
            // NullPointerException is caught below and the current selection stays unchanged.
            if(requestCode==100){
            if(data.getStringExtra("bank_name")!=null){
                llContent.setVisibility(View.VISIBLE);
                tvHint.setVisibility(View.GONE);
                String type = data.getStringExtra("bank_type");
                String number=data.getStringExtra("bank_code");
                // Keeps only the last four characters for display, e.g. "6222001234" becomes
                // "1234".
                number=number.substring(number.length()-4,number.length());
                id=data.getStringExtra("bank_id");
                Picasso.with(this).load(data.getStringExtra("bank_icon")).into(imgLogo);
                // Type "1" is shown as a bank card with its opening bank; any other type is shown
                // as Alipay with the bank_name extra.
                if(type.equals("1")){
                    tvCode.setText("尾号"+number+"银行卡");
                    tvName.setText(data.getStringExtra("open_bank"));
                }else{
                    tvCode.setText("尾号"+number+"支付宝");
                    tvName.setText(data.getStringExtra("bank_name"));
                }

            }
        }}catch (NullPointerException e){

        }

    }
}
