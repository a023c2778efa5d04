package com.branetra.marsmerchant.bean;

/**
 * One of the merchant's own categories (product/getAllCategory): a tab of the goods manager and
 * an entry of the editors' category picker.
 */
public class AllCategroyBean {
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
