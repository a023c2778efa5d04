package com.branetra.marsmerchant.bean;

import java.io.Serializable;

/**
 * What paying a material order needs (material/orderPay), filled by Gson: the order's code, the
 * amount, the merchant's balance (numbers as text), WeChat's prepay data and Alipay's signed order
 * string. Serializable: it goes to the payment screen as the extra "payInfo".
 */
public class MaterialPayBean implements Serializable {
    private String code;
    private String amount;
    private String balance;
    private PayInfo wxpay;
    private String alipay;

    public String getCode() {
        return code;
    }

    public String getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }

    public PayInfo getWxpay() {
        return wxpay;
    }

    public String getAlipay() {
        return alipay;
    }
}
