/*
 * Stand-in for the WeChat SDK's ConstantsAPI (com.tencent.mm.sdk), billing not served here: the
 * request/response type of a payment.
 */
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {
    private ConstantsAPI() {
    }

    public static final int COMMAND_PAY_BY_WX = 5;
}
