/*
 * Shows the amount due and the available balance for a material order, lets the user pick WeChat,
 * Alipay or balance payment, and starts that payment. Order data arrives as intent extras, either
 * a done-order bean or a ready pay bean. For WeChat or Alipay without a pay bean, the order code
 * is first posted to the server to get payment parameters, which are then handed to the matching
 * SDK. Balance payment posts the code and a password instead. Alipay success, a successful balance
 * response and an EventBus event of type 101 all end in paySuccess, which closes the page.
 */
package com.branetra.marsmerchant.view.activity.material;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.MaterialDoneBean;
import com.branetra.marsmerchant.bean.MaterialPayBean;
import com.branetra.marsmerchant.common.MessageEvent;
import com.branetra.marsmerchant.customview.HSelector;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.listener.InputPwdListener;
import com.branetra.marsmerchant.utils.HUtil;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.InputPwdDialog;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.utils.alipay.AlipayManager;
import com.branetra.marsmerchant.alipay.PayResult;
import com.branetra.marsmerchant.view.activity.set.SetWithPwdActivity;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付页面
 */
public class PayActivity extends BaseActivty1 {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_wechat)
    ImageView imgWechat;
    @BindView(R.id.img_ali)
    ImageView imgAli;
    @BindView(R.id.img_amountt)
    ImageView imgAmountt;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    /**
     * Read from the "doneInfo" extra; its code is used to fetch payment parameters or to pay from
     * the balance when no pay bean was passed.
     */
    private MaterialDoneBean doneInfo;
    private AlipayManager alipayManager;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    /**
     * Changed only by the three option clicks and read when the commit button is pressed.
     */
    int payType = 1;//1：微信支付；2：支付宝支付；3：余额支付
    /**
     * Comes from the "payInfo" extra or is filled by getPayOrderInfo, so once it is set, a later
     * commit skips the server request and pays directly.
     */
    private MaterialPayBean payBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        // Registration here is paired with unregister in onDestroy, so onMessageEvent only
        // receives events while the page exists.
        EventBus.getDefault().register(this);
        alipayManager = new AlipayManager(this);
        doneInfo = (MaterialDoneBean) getIntent().getSerializableExtra("doneInfo");
        payBean = (MaterialPayBean) getIntent().getSerializableExtra("payInfo");
        if (doneInfo != null) {
            // Both values are strings parsed with Double.parseDouble, so a non-numeric balance or
            // total throws NumberFormatException here before HUtil.decimalFormat formats it.
            tvAmount.setText("（可用余额：￥" + HUtil.decimalFormat(Double.valueOf(Double.parseDouble(doneInfo.getBalance()))) + "）");
            tvMoney.setText("待支付：￥" + HUtil.decimalFormat(Double.valueOf(Double.parseDouble(doneInfo.getTotal()))));
        }
        // If both extras are present, these labels overwrite the ones just set from doneInfo.
        if (payBean != null) {
            tvAmount.setText("（可用余额：￥" + HUtil.decimalFormat(Double.valueOf(Double.parseDouble(payBean.getBalance()))) + "）");
            tvMoney.setText("待支付：￥" + HUtil.decimalFormat(Double.valueOf(Double.parseDouble(payBean.getAmount()))));
        }
        // Only success and cancel are acted on; a waiting result leaves the page open with no
        // message.
        alipayManager.setListener(new AlipayManager.OnAlipayListener() {
            @Override
            public void onSuccess(PayResult result) {
                paySuccess();
            }

            @Override
            public void onCancel(PayResult result) {
                WinToast.toast(context, "取消支付");
            }

            @Override
            public void onWait(PayResult result) {

            }
        });
    }

    /**
     * Each payment row and its checkbox image share a case, so tapping either one selects the same
     * method.
     */
    @OnClick({R.id.img_back, R.id.ll_wechat, R.id.img_wechat, R.id.ll_ali,R.id.img_ali,R.id.ll_amount, R.id.img_amountt, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_wechat:
            case R.id.img_wechat:
                // Each branch sets all three images, so only the chosen method shows as checked.
                payType = 1;
                imgWechat.setImageResource(R.mipmap.checkbox_on);
                imgAli.setImageResource(R.mipmap.checkbox_normal);
                imgAmountt.setImageResource(R.mipmap.checkbox_normal);
                break;
            case R.id.ll_ali:
            case R.id.img_ali:
                payType = 2;
                imgWechat.setImageResource(R.mipmap.checkbox_normal);
                imgAli.setImageResource(R.mipmap.checkbox_on);
                imgAmountt.setImageResource(R.mipmap.checkbox_normal);
                break;
            case R.id.ll_amount:
            case R.id.img_amountt:
                payType = 3;
                imgWechat.setImageResource(R.mipmap.checkbox_normal);
                imgAli.setImageResource(R.mipmap.checkbox_normal);
                imgAmountt.setImageResource(R.mipmap.checkbox_on);
                break;
            case R.id.tv_commit:
                switch (payType) {
                    case 1:
                    case 2:
                        // Without a pay bean, the parameters are requested with the done order's
                        // code, and pay runs later from that request's callback.
                        if (payBean == null) {
                            getPayOrderInfo(payType, doneInfo.getCode());
                        } else {
                            pay(payType, payBean);
                        }
                        break;
                    case 3:
                        // A stored flag equal to "1" opens a prompt that leads to the password
                        // setup page; any other value goes straight to password entry.
                        if (PreUtils.getStringPreference(getApplicationContext(), PreUtils.WITHDRAW_PWD).equals("1")) {
                            HSelector.choose(context, "亲，您还没有设置支付密码哟，为了您的资金安全，请前往设置支付密码", new HSelector.TransparentDialogListener.onClick() {
                                @Override
                                public void onClick() {
                                    startActivity(new Intent(PayActivity.this, SetWithPwdActivity.class));
                                }
                            });
                        } else {
                            InputPwdDialog.showDialog(this, "请输入支付密码", new InputPwdListener() {
                                @Override
                                public void confirm(String passWord) {
                                    // The done order's code takes priority over the pay bean's
                                    // code when both are present.
                                    if (doneInfo != null) {
                                        pay2Balance(doneInfo.getCode(), passWord);
                                    } else {
                                        pay2Balance(payBean.getCode(), passWord);
                                    }
                                }
                            });
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Posts the session id and order code, parses the response into a MaterialPayBean, keeps it in
     * the field for reuse, then pays with the method that was chosen when commit was pressed.
     */
    private void getPayOrderInfo(final int type, String code) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getApplicationContext(), PreUtils.SESSIONID));
        param.put("code", code);
        HttpHelper.postString(this, "https://www.shop-service.example/merchant/app/material/orderPay",
                param, "PayActivity", new HttpHelper.HttpResult() {
                    @Override
                    public void onSuccess(String result) {
                        payBean = new Gson().fromJson(result, new TypeToken<MaterialPayBean>() {
                        }.getType());
                        pay(type, payBean);
                    }
                });
    }

    /**
     * Sends the session id, order code and entered password; any call to onSuccess is treated as a
     * completed payment.
     */
    private void pay2Balance(String code, String payword) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getApplicationContext(), PreUtils.SESSIONID));
        param.put("code", code);
        param.put("payword", payword);
        HttpHelper.postString(this, "https://www.shop-service.example/merchant/app/pay/balance",
                param, "PayActivity", new HttpHelper.HttpResult() {
                    @Override
                    public void onSuccess(String result) {
                        paySuccess();
                    }
                });
    }

    /**
     * Type 1 builds a WeChat PayReq from the wxpay fields and type 2 passes the alipay data to
     * AlipayManager. Type 3 does nothing here, because balance payment goes through pay2Balance
     * instead.
     */
    private void pay(int type, MaterialPayBean payBean) {
        switch (type) {
            case 1:
                // The app is registered under the same appid that goes into the request before
                // sendReq. Nothing here waits for the WeChat result, so the page closes only when
                // paySuccess is called.
                IWXAPI api = WXAPIFactory.createWXAPI(context, payBean.getWxpay().getAppid());
                api.registerApp(payBean.getWxpay().getAppid());
                PayReq request = new PayReq();
                request.appId = payBean.getWxpay().getAppid();
                request.partnerId = payBean.getWxpay().getPartnerid();
                request.prepayId = payBean.getWxpay().getPrepayid();
                request.packageValue = payBean.getWxpay().getPackageX();
                request.nonceStr = payBean.getWxpay().getNoncestr();
                request.timeStamp = payBean.getWxpay().getTimestamp();
                request.sign = payBean.getWxpay().getPaysign();
                api.sendReq(request);
                break;
            case 2:
                alipayManager.pay(payBean.getAlipay());
                break;
            default:
                break;
        }
    }

    /**
     * Every success path ends here: it shows a toast, sets result code 1 for the calling activity,
     * and finishes.
     */
    public void paySuccess() {
        WinToast.toast(context, "支付成功");
        setResult(1);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The main thread mode lets this handler touch the UI and finish the activity. Type 101 counts
     * as a successful payment, and other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getType()) {
            case 101:
                paySuccess();
                break;
        }
    }
}
