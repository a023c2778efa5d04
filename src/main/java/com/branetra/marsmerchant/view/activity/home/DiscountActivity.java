/*
 * Shows the store's discount settings and lets the merchant change them. On create it reads an
 * explanation payload from the launch intent and styles the title bar. It then fetches the current
 * settings with the session id and fills the minimum-spend amount, the first-order amount and the
 * coupon switch from the parsed bean. Tapping either amount opens an editor whose result is
 * written back into that field. The coupon switch posts its new state to the server, and the
 * remaining taps open the voucher, campaign or help screens. The isOnClick flag is shared between
 * setData and the switch listener and decides whether a switch change sends a request.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.DisCountBean;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.branetra.marsmerchant.view.webview.WebViewActivity;
import com.suke.widget.SwitchButton;

import java.util.Map;

public class DiscountActivity extends BaseActivty1 {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_back_btn)
    LinearLayout titleBackBtn;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.title_right_ll)
    RelativeLayout titleRightLl;
    @BindView(R.id.textView45)
    TextView textView45;
    @BindView(R.id.most_low_priceText)
    TextView mostLowPriceText;
    @BindView(R.id.first_singleText)
    TextView firstSingleText;
    @BindView(R.id.voucherText)
    TextView voucherText;
    @BindView(R.id.full_cutText)
    TextView fullCutText;
    @BindView(R.id.tv_use_bonus)
    TextView tvUseBonus;
    @BindView(R.id.use_bonus)
    SwitchButton useBonus;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult, so the
     * two must stay distinct.
     */
    public static int MOSTLOWPRICE = 50001;
    public static int FIRTSINGLE = 50002;
    /**
     * Payload from the launch intent's "data" extra, passed unchanged to the help web view.
     */
    private String data;
    private DisCountBean disCountBean;
    /**
     * When true, the next switch change only resets this flag and posts nothing. setData raises it
     * after turning the switch on.
     */
    private boolean isOnClick = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount);
        ButterKnife.bind(this);
        data = getIntent().getStringExtra("data");
        initView();
        getData();
    }

    private void initView() {
        titleBack.setBackgroundResource(R.mipmap.pic18);
        titleRightText.setBackgroundResource(R.mipmap.help);
        titleText.setText("店铺优惠");
    }

    private void getData() {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        // The request carries only the session id. On success the body is parsed into disCountBean
        // unless it is exactly an empty JSON array, in which case the screen keeps its inflated
        // values.
        HttpHelper.postString(this, "https://www.merchant-app.example/merchant/app/promotion/getInfo", param, "DiscountActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String data) {
                if (!data.equals("[]")) {
                    disCountBean = (DisCountBean) JsonUtils.jsonToObject(data, DisCountBean.class);
                    setData();
                }

            }
        });
       // While isOnClick is false, turning the switch on posts "2" and turning it off posts "1",
       // the same codes setData reads from the server.
       useBonus.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(SwitchButton view, boolean isChecked) {
               if(!isOnClick){
                   if(isChecked){
                       //使用红包2
                       setRedPacket("2");
                   }else{
                       //不使用红包1
                       setRedPacket("1");
                   }
               }
               else {
                   isOnClick = false;
               }
           }
       });
    }

    private void setData() {
        // An amount of exactly "0.00" leaves the text as inflated, so an unset value shows no
        // number. Any other string, such as "20.00", is shown as-is.
        if (!disCountBean.getMin_consume().equals("0.00")) {
            mostLowPriceText.setText(disCountBean.getMin_consume());
        }
        if (!disCountBean.getFirst_order_reduce().equals("0.00")) {
            firstSingleText.setText(disCountBean.getFirst_order_reduce());
        }
        //使用红包 1 否 2 是
        if (disCountBean.getAble_use_coupon().equals("1")) {
            // A code other than "1" or "2" leaves the switch untouched.
            useBonus.setChecked(false);
        }else if (disCountBean.getAble_use_coupon().equals("2")) {
            useBonus.setChecked(true);
            // Raised after setChecked returns, so it governs the next change of the switch rather
            // than this one.
            isOnClick = true;
        }
    }
    //设置是否支持使用红包
    private void setRedPacket(String state) {
        // Edits a single setting: keyword names the field and value carries the code, so this
        // request changes only able_use_coupon. The toast depends on which code was sent, and any
        // other state posts without a toast.
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        param.put("keyword", "able_use_coupon");
        param.put("value",state);
        HttpHelper.postString(this, "https://www.merchant-app.example/merchant/app/promotion/editPromotion", param, "DiscountActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String data) {
                if(state.equals("1")){
                    WinToast.toast(getApplicationContext(),"取消支持使用红包");
                }else if(state.equals("2")){
                    WinToast.toast(getApplicationContext(),"成功设置支持使用红包");
                }

            }
        });
    }


    @OnClick({R.id.title_back_btn, R.id.most_low_priceText, R.id.first_singleText, R.id.voucherText, R.id.full_cutText, R.id.title_right_ll})
    public void onViewClicked(View view) {
        // The two amount editors receive the text currently shown, which is empty when no amount
        // is set. The voucher and campaign screens are started without a request code and return
        // nothing here.
        switch (view.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.most_low_priceText:
                Intent intent = new Intent(getApplication(), MostLowPriceActivity.class);
                intent.putExtra("start_price", mostLowPriceText.getText().toString());
                startActivityForResult(intent, MOSTLOWPRICE);

                break;
            case R.id.first_singleText:

                Intent intent1 = new Intent(getApplication(), FirstSingleActivity.class);
                intent1.putExtra("first_order_money", firstSingleText.getText().toString());
                startActivityForResult(intent1, FIRTSINGLE);
                break;
            case R.id.voucherText:
                Intent intent2 = new Intent(getApplication(), VoucherActivity.class);
                startActivity(intent2);
                break;
            case R.id.full_cutText:
                Intent intent3 = new Intent(getApplication(), CampaignActivity.class);
                startActivity(intent3);
                break;
            case R.id.title_right_ll:
                // Opens the help page with the payload received at launch.
                Intent intent4 = new Intent(this, WebViewActivity.class);
                intent4.putExtra("title", "优惠设置说明");
                intent4.putExtra("data", data);
                startActivity(intent4);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as the user backing out, leave the fields unchanged.
        // A returned price that is empty or not above zero clears the field. For example, "0"
        // gives an empty text and "15" is shown as "15".
        if (requestCode == MOSTLOWPRICE && resultCode == RESULT_OK) {
            if (TextUtils.isEmpty(data.getStringExtra("start_price")) || Double.parseDouble(data.getStringExtra("start_price")) <= 0) {

                mostLowPriceText.setText("");
            } else {
                mostLowPriceText.setText(data.getStringExtra("start_price"));
            }

        } else if (requestCode == FIRTSINGLE && resultCode == RESULT_OK) {

            // The first-order amount follows the same rule: "" or "-1" clears the field, and "5.5"
            // is shown.
            if (TextUtils.isEmpty(data.getStringExtra("first_order_money")) || Double.parseDouble(data.getStringExtra("first_order_money")) <= 0)
                firstSingleText.setText("");

            else {
                firstSingleText.setText(data.getStringExtra("first_order_money"));

            }
        }
    }
}
