package com.branetra.marsmerchant.bean;

/**
 * 店铺类型 (certification/shopCategory): filled by hand from the reply's id and name.
 */
public class ShopTypeBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
