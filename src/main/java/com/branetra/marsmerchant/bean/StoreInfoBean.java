/*
 * Carries a store's profile as read from JSON by Gson: contact and address text, delivery
 * settings, opening days, a list of opening-time ranges and a list of image entries. Most values
 * stay Strings; auto_take is an int, and business_time holds nested BusinessTimeBean objects. Only
 * the nested bean can turn itself back into JSON-style text, through its toString.
 */
package com.branetra.marsmerchant.bean;

import com.google.gson.Gson;

import java.util.List;

public class StoreInfoBean {
    /**
     * shipping_type	机动车:car
     * 自行车:bicycle
     * 步行:walk
     * <p>
     * video	视频地址
     * *business_week	营业星期 1-7
     * *business_time	营业时间 {"business_time_start":"08:00","business_time_end":"17:00"}
     * *store_tel	店铺号码
     * *portrait	店铺头像
     * shop_name	店铺名称
     * area	所在地区
     * address	详细地址
     * expect_arrive_time	预计送达时间
     * business	营业状态 1营业中 2休息中
     * *shop_imgs	执照
     */

    private String shipping_type;
    private String video;
    private String business_week;
    private String store_tel;
    private String portrait;
    private String shop_name;
    private String area;
    private String address;

    private String business;
    private String expect_arrive_time;
    private String min_consume;//起送金额
    private List<BusinessTimeBean> business_time;
    private List<String> shop_imgs;//营业执照 也可能有营业许可证
    /**
     * Primitive int, so a record without this key reads as 0 rather than null.
     */
    private int auto_take;

    public int getAuto_take() {
        return auto_take;
    }

    public void setAuto_take(int auto_take) {
        this.auto_take = auto_take;
    }

    public String getMin_consume() {
        return min_consume;
    }

    public void setMin_consume(String min_consume) {
        this.min_consume = min_consume;
    }

    /**
     * Keys map to fields by exact name; business_time has to arrive as a JSON array of objects and
     * shop_imgs as an array of strings for Gson to fill the lists, otherwise Gson throws.
     */
    public static StoreInfoBean objectFromData(String str) {

        return new Gson().fromJson(str, StoreInfoBean.class);
    }

    public String getExpect_arrive_time() {
        return expect_arrive_time;
    }

    public void setExpect_arrive_time(String expect_arrive_time) {
        this.expect_arrive_time = expect_arrive_time;
    }

    public String getShipping_type() {
        return shipping_type;
    }

    public void setShipping_type(String shipping_type) {
        this.shipping_type = shipping_type;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getBusiness_week() {
        return business_week;
    }

    public void setBusiness_week(String business_week) {
        this.business_week = business_week;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getStore_tel() {
        return store_tel;
    }

    public void setStore_tel(String store_tel) {
        this.store_tel = store_tel;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in the bean; null when
     * the key was absent.
     */
    public List<BusinessTimeBean> getBusiness_time() {
        return business_time;
    }

    public void setBusiness_time(List<BusinessTimeBean> business_time) {
        this.business_time = business_time;
    }

    /**
     * Same as business_time: the live list, or null when the JSON had no shop_imgs.
     */
    public List<String> getShop_imgs() {
        return shop_imgs;
    }

    public void setShop_imgs(List<String> shop_imgs) {
        this.shop_imgs = shop_imgs;
    }

    /**
     * One opening-time range, with start and end kept as text such as 08:00.
     */
    public static class BusinessTimeBean {

        public static BusinessTimeBean objectFromData(String str) {

            return new Gson().fromJson(str, BusinessTimeBean.class);
        }

        /**
         * business_time_start : 08:00
         * business_time_end : 17:00
         */
        private String business_time_start;
        private String business_time_end;

        public String getBusiness_time_start() {
            return business_time_start;
        }

        public void setBusiness_time_start(String business_time_start) {
            this.business_time_start = business_time_start;
        }

        public String getBusiness_time_end() {
            return business_time_end;
        }

        public void setBusiness_time_end(String business_time_end) {
            this.business_time_end = business_time_end;
        }

        /**
         * Builds the JSON-style pair by hand: start 08:00 and end 17:00 give
         * {"business_time_start":"08:00", "business_time_end":"17:00"}. A null field comes out as
         * the quoted text null.
         */
        @Override
        public String toString() {
            return "{" +
                    "\"business_time_start\":\"" + business_time_start + "\"" +
                    ", \"business_time_end\":\"" + business_time_end + "\"" +
                    '}';
        }
    }
}
