/*
 * Holds a tag name with its list of values, plus the is_obtain marker given at construction.
 */
package com.branetra.marsmerchant.bean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class GoodsTagsBean {
    /**
     * tag_name : 1111
     * tag_value : ["3222","4444"]
     */
    private String tag_name="";
    private List<String> tag_value;

    private String is_obtain;// 1  本地  2  网络获取


    public GoodsTagsBean(String obtain) {
        is_obtain = obtain;
    }

    public String getIs_obtain() {
        return is_obtain;
    }

    public void setIs_obtain(String is_obtain) {
        this.is_obtain = is_obtain;
    }

    public static GoodsTagsBean objectFromData(String str) {

        return new Gson().fromJson(str, GoodsTagsBean.class);
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public List<String> getTag_value() {
        // Creates and stores an empty list on first call when none was set or parsed, so callers
        // never get null; the stored list itself is returned, so adding to it changes this bean.
        if (tag_value==null){
            tag_value=new ArrayList<>();
        }
        return tag_value;
    }

    public void setTag_value(List<String> tag_value) {
        this.tag_value = tag_value;
    }
}
