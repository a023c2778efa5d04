/*
 * Stand-in for the WeChat SDK's PayResp (com.tencent.mm.sdk), billing not served here: the answer
 * to a PayReq, as the app's wxapi.WXPayEntryActivity receives it through IWXAPI.handleIntent.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }
}
