/*
 * Plain holder for one coupon record read from JSON by Gson; every value, including amounts and
 * hours, is kept as a String, so callers parse numbers themselves.
 */
package com.branetra.marsmerchant.bean;

import com.google.gson.Gson;

public class CashCoupon {

    /**
     * money : 8
     * condition : 29
     * receive : xx
     * valid_hour : 24
     * able_cash_coupon:1
     */

    private String money;
    private String condition;
    private String receive;
    private String valid_hour;
    private String able_cash_coupon;//是否平台补贴  1:不可以 2:可以



    /**
     * Builds a new Gson on each call and maps JSON keys to fields by exact name, since no field
     * carries a naming annotation; keys absent from the text leave their field null.
     */
    public static CashCoupon objectFromData(String str) {

        return new Gson().fromJson(str, CashCoupon.class);
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getReceive() {
        return receive;
    }

    public void setReceive(String receive) {
        this.receive = receive;
    }

    public String getValid_hour() {
        return valid_hour;
    }

    public void setValid_hour(String valid_hour) {
        this.valid_hour = valid_hour;
    }

    public String getAble_cash_coupon() {
        return able_cash_coupon;
    }

    public void setAble_cash_coupon(String able_cash_coupon) {
        this.able_cash_coupon = able_cash_coupon;
    }
}
