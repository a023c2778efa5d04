/*
 * Holds a merchant discount setting parsed from JSON by Gson, with all amounts kept as Strings.
 */
package com.branetra.marsmerchant.bean;

import com.google.gson.Gson;

public class DisCountBean {

    /**
     * min_consume : 2
     * first_order_reduce : 30
     */

    private String min_consume;//满减
    private String first_order_reduce;//首单减
    private String able_use_coupon;//是否平台补贴  1:不可以 2:可以


    /**
     * Keys must match the field names exactly; able_use_coupon, absent from the sample above,
     * simply stays null when the JSON lacks it.
     */
    public static DisCountBean objectFromData(String str) {

        return new Gson().fromJson(str, DisCountBean.class);
    }

    public String getMin_consume() {
        return min_consume;
    }

    public void setMin_consume(String min_consume) {
        this.min_consume = min_consume;
    }

    public String getFirst_order_reduce() {
        return first_order_reduce;
    }

    public void setFirst_order_reduce(String first_order_reduce) {
        this.first_order_reduce = first_order_reduce;
    }

    public String getAble_use_coupon() {
        return able_use_coupon;
    }

    public void setAble_use_coupon(String able_use_coupon) {
        this.able_use_coupon = able_use_coupon;
    }
}
