/*
 * Edits a product's short description and hands it back to the caller. The current text arrives in
 * the "commondityIntro" extra and fills the input. It also seeds a character counter out of 200,
 * which a text watcher updates as the user types. Save rejects empty input with a toast. Otherwise
 * it puts the text under the same extra key on the launch intent and finishes with RESULT_OK.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.branetra.marsmerchant.utils.HUtil;
import com.branetra.marsmerchant.view.base.BaseActivty1;

/**
 * 功能：编辑商品简介页面
 */

public class EditCommondityIntroActivity extends BaseActivty1 {
    @BindView(R.id.title_back_btn)
    LinearLayout titleBackBtn;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.addgroup_et_name)
    EditText etName;
    @BindView(R.id.addgroup_tv_nameMax)
    TextView tvNameMax;

    /**
     * Holds the extra as received, which is null when the caller sent none.
     */
    private String commondityIntro = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_commondity_intro);
        ButterKnife.bind(this);
        commondityIntro = getIntent().getStringExtra("commondityIntro");
        titleText.setText("商品简介");
        titleRightText.setText("保存");

        // A null or empty extra shows "0/200"; otherwise the length is shown, so "abc" gives
        // "3/200". The counter only reports the length and limits nothing itself.
        tvNameMax.setText((TextUtils.isEmpty(commondityIntro) ? "0" : commondityIntro.length()) + "/200");
        titleRightText.setTextColor(getResources().getColor(R.color.theme_color));
        etName.setText(commondityIntro);
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Shows the old length. onTextChanged and afterTextChanged then overwrite it, so
                // the counter ends on the post-edit count.
                tvNameMax.setText(s.length() + "/200");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvNameMax.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvNameMax.setText(s.length() + "/200");
            }
        });
    }


    @OnClick({R.id.title_back_btn, R.id.title_right_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.title_right_ll:
                // An empty field shows a toast and keeps the screen open without setting a result.
                if (TextUtils.isEmpty(HUtil.ValueOf(etName))) {
                    WinToast.toast(context, "请输入商品简介");
                    return;
                }
                // Reuses the launch intent as the result, so any other extras it carried also go
                // back to the caller.
                Intent intent = getIntent();

                intent.putExtra("commondityIntro", HUtil.ValueOf(etName));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
