/*
 * Lets a merchant edit the first-order discount amount, save it to the server, and hand it back to
 * the calling activity. The caller's "first_order_money" extra is shown as the input's hint.
 * Saving posts the trimmed input with the stored session id. Only on success does it set RESULT_OK
 * with the amount under the same key and finish. money is set on every save attempt, before the
 * request, and the back button returns it whenever it is non-empty.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.content.Intent;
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
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.base.BaseActivty1;

import java.util.Map;

public class FirstSingleActivity extends BaseActivty1 {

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
    @BindView(R.id.eidt_first_order_money)
    EditText eidtFirstOrderMoney;
    /**
     * The trimmed input from the latest save attempt. It is null until save runs, and an empty
     * string if that attempt had no input.
     */
    private String money;
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_single);
        // Binding has to follow setContentView so the views exist, and initView relies on the
        // fields it fills.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleBack.setBackgroundResource(R.mipmap.pic18);
        titleRightText.setText("保存");
        titleRightText.setTextColor(getResources().getColor(R.color.theme_color));
        titleText.setText("首单减免");
        // The current amount is set as a hint rather than as text. The field therefore starts
        // empty, and save rejects it until the user types an amount. If the extra is missing, no
        // hint is shown.
        eidtFirstOrderMoney.setHint(getIntent().getStringExtra("first_order_money"));
    }

    @OnClick({R.id.title_back_btn, R.id.title_right_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.title_back_btn:
                // If money is null or empty, no result is set, so the caller receives
                // RESULT_CANCELED.
                if (!TextUtils.isEmpty(money)) {
                    // Reuses the launch intent as the result data, so any other extras it carries
                    // are sent back too.
                    intent =getIntent();
                    intent.putExtra("first_order_money",money);
                    setResult(RESULT_OK,intent);
                }
                finish();
                break;
            case R.id.title_right_ll:

                save();
                break;
        }
    }

    private void save() {
        // Trimming makes whitespace-only input count as empty. For example, " 5 " is sent and
        // returned as "5".
        money = eidtFirstOrderMoney.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            WinToast.toast(this, "请输入首单减免金额");
        } else {
            Map<String, String> param = new ArrayMap<>();
            // The session id is read from preferences on every save, not cached in the activity.
            param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
            param.put("keyword", "first_order_reduce");
            param.put("value", money);
            HttpHelper.postString(this, "https://www.shop-platform.example/merchant/app/promotion/editPromotion", param,
                    "FirstSingleActivity", new HttpHelper.HttpResult() {
                // Only the success path is handled here. Unless this callback fires, the screen
                // stays open with money already updated.
                @Override
                public void onSuccess(String result) {
                    WinToast.toast(getApplicationContext(), "保存成功");
                    intent =getIntent();
                    intent.putExtra("first_order_money",money);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
        }
    }
}
