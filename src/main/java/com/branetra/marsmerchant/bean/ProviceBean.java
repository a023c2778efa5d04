package com.branetra.marsmerchant.bean;

/**
 * One region (province, city or district) of the address picker, filled by hand from the
 * getLocation reply's id and name.
 */
public class ProviceBean {
    private String id;
    private String region_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }
}
