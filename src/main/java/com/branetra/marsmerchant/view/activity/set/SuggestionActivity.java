/*
 * Lets the merchant type feedback, shows a live character count of the trimmed text, and posts the
 * text with the stored session id to the feedback endpoint. onCreate binds the views with
 * ButterKnife before calling initView, because initView uses the bound fields and registers the
 * activity itself as the text watcher that updates the count. The title's right-hand action opens
 * HistorySuggestionActivity, back finishes, and submit sends the request, closing the screen only
 * when it succeeds.
 */
package com.branetra.marsmerchant.view.activity.set;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class SuggestionActivity extends BaseActivty1 implements TextWatcher {


    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.title_back_btn)
    LinearLayout titleBackBtn;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    /**
     * Holds the trimmed text from the latest submit attempt; it is read again from the EditText on
     * every submit.
     */
    private String agree;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);

        // Must run before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleText.setText("意见反馈");
        titleRightText.setText("历史意见");
        titleRightText.setTextColor(getResources().getColor(R.color.theme_color));
        // The activity is its own watcher; of the three callbacks only afterTextChanged does any
        // work.
        content.addTextChangedListener(this);
    }

    @OnClick({R.id.tv_submit, R.id.title_back_btn, R.id.title_right_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.title_right_ll:
                startActivity(new Intent(this, HistorySuggestionActivity.class));
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // Trimming makes input of only spaces count as empty, so it is rejected with the toast
        // below instead of being sent.
        agree = content.getText().toString().trim();
        if (TextUtils.isEmpty(agree)) {
            WinToast.toast(getApplicationContext(), "请输入您的宝贵意见！");
        } else {


            Map<String, String> param = new ArrayMap<>();
            param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));

            param.put("content", agree);

            // finish is called only inside onSuccess, so if the request does not succeed the typed
            // text stays on screen for another try.
            HttpHelper.postString(this, "https://www.merchant-api.example/merchant/app/store/feedback", param, "SuggestionActivity", new HttpHelper.HttpResult() {
                @Override
                public void onSuccess(String result) {
                    WinToast.toast(getApplicationContext(), "提交成功");
                    finish();
                }
            });
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts characters after trimming, so surrounding spaces are not counted; for example "
        // ok " shows 2.
        tvNum.setText(s.toString().trim().length() + "");
    }
}
