/*
 * Holds one goods specification row as strings, tagged with the obtain value given at
 * construction.
 */
package com.branetra.marsmerchant.bean;

import com.google.gson.Gson;

public class GoodsSpecBean {

    // title	规格标签
    // prices	价格 1-100000000
    // nums	上架库存
    // is_nums	是否启用库存 1 启用 2 禁用

    private String title="";
    private String prices="";
    private String nums="";
    /**
     * These defaults apply only to objects built through the constructor. Gson finds no
     * no-argument constructor, so it creates instances without running field initializers, and
     * keys missing from parsed JSON leave the fields null instead of empty or "1".
     */
    private String is_nums="1";
    private String obtain;
    private String weight="";  //eg 1A 100g

    public GoodsSpecBean(String obtain) {
        this.obtain = obtain;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getObtain() {
        return obtain;
    }

    public void setObtain(String obtain) {
        this.obtain = obtain;
    }

    /**
     * Keys map to fields by exact name; obtain is filled only if the JSON carries it.
     */
    public static GoodsSpecBean objectFromData(String str) {

        return new Gson().fromJson(str, GoodsSpecBean.class);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrices() {
        return prices;
    }

    public void setPrices(String prices) {
        this.prices = prices;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getIs_nums() {
        return is_nums;
    }

    public void setIs_nums(String is_nums) {
        this.is_nums = is_nums;
    }
}
