package com.branetra.marsmerchant.alipay;

import java.util.Map;

/**
 * The result map of an Alipay payment (PayTask.payV2): resultStatus "9000" is paid, "8000" and
 * "6004" are still being processed, anything else (e.g. "6001" cancelled) is not paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
