package com.branetra.marsmerchant.bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat prepay order as the server returns it for a WeChat-paid red packet; its fields fill the
 * SDK's PayReq.
 */
public class PayInfo {

    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String paysign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPaysign() {
        return paysign;
    }
}
