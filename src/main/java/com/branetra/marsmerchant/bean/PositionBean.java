/*
 * Pairs a numeric position with a display name, parsed from JSON by Gson.
 */
package com.branetra.marsmerchant.bean;

import com.google.gson.Gson;

public class PositionBean {

    /**
     * ads_position : 2
     * name : 商家
     */

    private int ads_position;
    private String name;

    public static PositionBean objectFromData(String str) {

        return new Gson().fromJson(str, PositionBean.class);
    }

    /**
     * Returns 0 when the parsed JSON had no ads_position key, because the field is a primitive
     * int.
     */
    public int getAds_position() {
        return ads_position;
    }

    public void setAds_position(int ads_position) {
        this.ads_position = ads_position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
