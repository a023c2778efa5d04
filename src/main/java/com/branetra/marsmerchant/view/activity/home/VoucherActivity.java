/*
 * Loads and edits the merchant's cash coupon settings. On start it posts the stored session id
 * and, unless the reply is "[]", parses a CashCoupon. It fills the amount, valid hours, maximum
 * and minimum fields and the enable switch from that coupon. Saving needs all four fields filled.
 * It posts them with able_cash_coupon, then shows a toast and finishes once the request succeeds.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.branetra.marsmerchant.bean.CashCoupon;
import com.branetra.marsmerchant.dialog.Logger;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.suke.widget.SwitchButton;

import java.util.Map;

public class VoucherActivity extends BaseActivty1 {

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
    @BindView(R.id.edit_cash_money)
    EditText editCashMoney;
    @BindView(R.id.eidt_cash_hour)
    EditText eidtCashHour;
    @BindView(R.id.eidt_cash_max_money)
    EditText eidtCashMaxMoney;
    @BindView(R.id.eidt_cash_min_money)
    EditText eidtCashMinMoney;
    @BindView(R.id.swicth_cash_coupon)
    SwitchButton swicthCashCoupon;
    private CashCoupon cashCoupon;
    /**
     * 2 when the switch is on, 1 when off. It is 0 until the switch listener has run or a stored coupon is loaded.
     */
    private int able_cash_coupon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher);
        ButterKnife.bind(this);
        initView();
        getData();
    }


    private void initView() {

        // Sets up the shared title bar: a back icon, a "save" label in the theme colour on the
        // right, and the page title.
        titleBack.setBackgroundResource(R.mipmap.pic18);
        titleRightText.setText("保存");
        titleRightText.setTextColor(getResources().getColor(R.color.theme_color));
        titleText.setText("代金券");
        // The listener keeps able_cash_coupon in step with each user toggle, so save() sends the
        // switch state the user last chose.
        swicthCashCoupon.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    able_cash_coupon = 2;
                } else {
                    able_cash_coupon = 1;
                }
            }
        });
    }


    private void getData() {
        Map<String, String> param = new ArrayMap<>();
        // The session id saved in preferences identifies the merchant for this request.
        param.put("sessionid", PreUtils.getStringPreference(VoucherActivity.this, PreUtils.SESSIONID));
        HttpHelper.postString(VoucherActivity.this, "https://www.merchant-api.example/merchant/app/promotion/cashCoupon", param, "VoucherActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                Logger.e("sdashdioahdo", result);
                // A "[]" reply means no coupon is stored. The fields stay empty, and
                // able_cash_coupon stays 0 unless the user toggles the switch.
                if (!result.equals("[]")) {
                    cashCoupon = (CashCoupon) JsonUtils.jsonToObject(result, CashCoupon.class);
                    setData();
                }
            }
        });
    }

    private void setData() {

        // The field mapping is: money to amount, valid_hour to hours, receive to the maximum
        // field, and condition to the minimum field. save() reads them back in the same pairing.
        editCashMoney.setText(cashCoupon.getMoney());
        eidtCashHour.setText(cashCoupon.getValid_hour());
        eidtCashMaxMoney.setText(cashCoupon.getReceive());
        eidtCashMinMoney.setText(cashCoupon.getCondition());
        // "1" means disabled and any other value means enabled. The flag is assigned directly as
        // well, so it does not depend on setChecked triggering the listener.
        if (cashCoupon.getAble_cash_coupon().equals("1")) {
            swicthCashCoupon.setChecked(false);
            able_cash_coupon = 1;
        } else {
            swicthCashCoupon.setChecked(true);
            able_cash_coupon = 2;
        }


    }


    @OnClick({R.id.title_back_btn, R.id.title_right_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_btn:
                this.finish();
                break;
            case R.id.title_right_ll:
                save();
                break;
        }
    }

    private void save() {

        // Input is trimmed, so whitespace-only entries count as empty in the check below.
        String money = editCashMoney.getText().toString().trim();
        String valid_hour = eidtCashHour.getText().toString().trim();
        String receive = eidtCashMaxMoney.getText().toString().trim();
        String condition = eidtCashMinMoney.getText().toString().trim();

        // If any one of the four fields is empty, only a toast is shown and nothing is sent.
        if (TextUtils.isEmpty(money) || TextUtils.isEmpty(valid_hour) || TextUtils.isEmpty(receive) || TextUtils.isEmpty(condition)) {
            WinToast.toast(this, "信息填写不完整");
        } else {
            Map<String, String> param = new ArrayMap<>();
            param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
            param.put("valid_hour", valid_hour);
            param.put("money", money);
            param.put("receive", receive);
            param.put("condition", condition);
            // The flag is sent as a decimal string. It is "0" if no coupon was loaded and the
            // switch was never toggled.
            param.put("able_cash_coupon", able_cash_coupon + "");
            HttpHelper.postString(this, "https://www.merchant-api.example/merchant/app/promotion/addCashCoupon", param, "VoucherActivity", new HttpHelper.HttpResult() {
                @Override
                public void onSuccess(String result) {
                    // The toast uses the application context because the activity finishes
                    // immediately afterwards.
                    WinToast.toast(getApplicationContext(), "保存成功");
                    finish();
                }
            });
        }
    }
}
