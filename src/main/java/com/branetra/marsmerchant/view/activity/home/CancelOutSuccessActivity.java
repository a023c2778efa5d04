/*
 * Confirms a completed verification and offers to open the verified order. The verification_code
 * extra received at start is forwarded to an order detail screen chosen by the stored category id,
 * and this screen then closes.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.activity.order.GroupOrderDetailActivity;
import com.branetra.marsmerchant.view.activity.order.OrderNewDetailActivity;
import com.branetra.marsmerchant.view.base.BaseActivty1;

public class CancelOutSuccessActivity extends BaseActivty1 {
    @BindView(R.id.acos_back)
    LinearLayout acosBack;
    @BindView(R.id.acos_check_order)
    TextView acosCheckOrder;
    private String verification_code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_out_success);
        ButterKnife.bind(this);
        verification_code = getIntent().getStringExtra("verification_code");

    }

    @OnClick({R.id.acos_back, R.id.acos_check_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.acos_back:
                finish();
                break;
            case R.id.acos_check_order:
                //                查看订单

                if (TextUtils.equals("2", PreUtils.getStringPreference(context, PreUtils.CATEGORY_ID))) {
                    Intent intent = new Intent(this, GroupOrderDetailActivity.class);
                    intent.putExtra("verification_code", verification_code);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, OrderNewDetailActivity.class);
                    intent.putExtra("verification_code", verification_code);
                    startActivity(intent);
                }
                // Closing here means going back from the detail screen skips this confirmation.
                finish();
                break;
        }
    }
}
