/*
 * Edits one store setting chosen by the "edit_type" extra: "tel", "time" or "price" pick the
 * title, label and hint, and later the server field name store_tel, expect_arrive_time or
 * min_consume. The current value arrives in the "tel" extra and prefills the field. Saving trims
 * the input, shows a mode-specific toast when it is empty, and otherwise posts the session id, the
 * field name as keyword and the input as value, finishing only when the request succeeds. The back
 * button finishes without saving.
 */
package com.branetra.marsmerchant.view.activity.set;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.branetra.marsmerchant.utils.HUtil;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.base.BaseActivty1;

import java.util.Map;

public class TelActivity extends BaseActivty1 {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.at_textview)
    TextView atTextview;
    @BindView(R.id.edit_tel)
    EditText editTel;
    /**
     * Holds the value being edited in every mode, not only phone numbers: first the incoming
     * extra, then the trimmed input at save time.
     */
    private String phone;
    /**
     * Read once in initView and used again by save, so both methods have to test the same three
     * mode strings.
     */
    private String edit_type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tel);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleBack.setBackgroundResource(R.mipmap.pic18);
        titleRightText.setText("保存");
        titleRightText.setTextColor(getResources().getColor(R.color.theme_color));
        phone = getIntent().getStringExtra("tel");
        edit_type = getIntent().getStringExtra("edit_type");
        if (edit_type.equals("tel")) {//店铺电话
            titleText.setText("店铺电话");
            atTextview.setText("店铺电话");
            editTel.setHint("请输入店铺电话");
        } else if (edit_type.equals("time")) {//送达时间
            titleText.setText("送达时间");
            atTextview.setText("送达时间");
            editTel.setHint("请输入送达时间（分钟）");
        } else if(edit_type.equals("price")){//起送价格
            titleText.setText("起送价格");
            atTextview.setText("起送价格");
            HUtil.setInputMoney(editTel);
            editTel.setHint("请输入起送价格（元）");
        }

        // Prefills only when a value was passed, so an absent or empty extra leaves the hint
        // visible.
        if (!TextUtils.isEmpty(phone)){
            editTel.setText(phone);
        }

    }

    @OnClick({R.id.title_back_btn, R.id.title_right_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.title_right_ll:
                save();
                break;
        }
    }

    private void save() {
        phone = editTel.getText().toString().trim();
        // When edit_type is none of the three modes, an empty input shows no toast and nothing is
        // sent.
        if (TextUtils.isEmpty(phone)) {
            if (edit_type.equals("tel")) {//店铺电话
                WinToast.toast(this, "请输入电话号码");
            }else if (edit_type.equals("time")) {//送达时间
                WinToast.toast(this, "请输入送达时间");
            }
            else if (edit_type.equals("price")) {//起送价格
                WinToast.toast(this, "请输入起送价格");
            }
        } else {
            // Stays empty, and is still sent, when edit_type matches none of the modes.
            String keyword="";
            if (edit_type.equals("tel")) {//店铺电话
                keyword = "store_tel";
            }else if (edit_type.equals("time")) {//送达时间
                keyword = "expect_arrive_time";
            }
            else if (edit_type.equals("price")) {//起送价格
                keyword = "min_consume";
            }

            Map<String, String> param = new ArrayMap<>();
            param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
            param.put("keyword", keyword);
            // The value goes as a string in every mode; for example a delivery time of 30 is sent
            // as "30" under keyword expect_arrive_time.
            param.put("value", phone);

            HttpHelper.postString(this, "https://www.merchant-api.example/merchant/app/store/setStore", param, "TelActivity", new HttpHelper.HttpResult() {
                @Override
                public void onSuccess(String result) {
                    WinToast.toast(getApplicationContext(), "保存成功");
                    finish();
                }
            });
        }

    }
}
