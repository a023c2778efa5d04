package com.branetra.marsmerchant.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * WeChat prepay data the server returns for a payment (red packets; the material orders'
 * MaterialPayBean.wxpay is this type too). Filled by Gson; all values are strings as PayReq takes
 * them.
 */
public class PayInfo implements Serializable {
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
