/*
 * Shows one order's delivery progress. onCreate reads the order id and requests the tracking data
 * once. show then writes the sender line and rebuilds one row per step from the JSON response. A
 * missing sender only blanks the line, while a missing list or step field throws into the catch in
 * getData, which shows a failure toast.
 */
package com.branetra.marsmerchant.view.activity.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.HttpUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.base.BaseActivty1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The way of a delivered order (extra "order_id"): who delivers it and each step with its time,
 * newest first, from order/orderTracking.
 */
public class OrderTrackingActivity extends BaseActivty1 {
    private TextView senderName;
    private LinearLayout steps;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_tracking);
        ((TextView) findViewById(R.id.title_text)).setText("订单跟踪");
        findViewById(R.id.title_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        senderName = (TextView) findViewById(R.id.aot_sender);
        steps = (LinearLayout) findViewById(R.id.aot_steps);
        // Loaded only here, so the screen is not refreshed when it resumes.
        getData(getIntent().getStringExtra("order_id"));
    }

    private void getData(String orderId) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        param.put("order_id", orderId);
        HttpHelper.postString(this, HttpUtils.orderTracking, param, "OrderTrackingActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Parsing and drawing share one try block, so a malformed body or a missing
                    // list ends in the toast.
                    show(new JSONObject(result));
                } catch (JSONException e) {
                    e.printStackTrace();
                    WinToast.toast(OrderTrackingActivity.this, "获取订单跟踪信息失败");
                }
            }
        });
    }

    private void show(JSONObject tracking) throws JSONException {
        JSONObject sender = tracking.optJSONObject("sender");
        // optJSONObject returns null for an absent sender, which blanks the line instead of
        // failing.
        senderName.setText(sender == null ? "" : "配送员：" + sender.optString("name") + "  " + sender.optString("mobile"));
        JSONArray list = tracking.getJSONArray("list");
        // Cleared only after list has been read, so a missing list leaves the current rows in
        // place.
        steps.removeAllViews();
        for (int i = 0; i < list.length(); i++) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_order_tracking, steps, false);
            ((TextView) row.findViewById(R.id.iot_content)).setText(list.getJSONObject(i).getString("content"));
            ((TextView) row.findViewById(R.id.iot_time)).setText(list.getJSONObject(i).getString("time"));
            steps.addView(row);
        }
    }
}
