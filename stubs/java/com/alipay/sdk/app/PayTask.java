/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing service that can't be
 * reached from here. It pays nothing and answers at once, always unpaid: resultStatus "6001"
 * (cancelled by the user). Tests alone may set answerPaidForTests to get "9000" (paid); no main
 * code sets it. payV2 answers a map with resultStatus, result and memo; pay the same as text,
 * "resultStatus={6001};memo={...};result={...}".
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** For tests only: true makes every payment answer paid (resultStatus 9000). */
    public static volatile boolean answerPaidForTests = false;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (answerPaidForTests) {
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
        }
        return result;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> r = payV2(orderInfo, isShowPayLoading);
        return "resultStatus={" + r.get("resultStatus") + "};memo={" + r.get("memo") + "};result={" + r.get("result") + "}";
    }
}
