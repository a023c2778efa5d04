package com.branetra.marsmerchant.bean;

/**
 * A platform category (product/category) or one of its sub categories (product/childCategory),
 * offered by the category editor's pickers.
 */
public class GategoryBean {
    private String cat_name;
    private String id;

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
