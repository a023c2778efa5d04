/*
 * Holds one shipping company as two read-only strings: an id and a display name.
 */
package com.branetra.marsmerchant.bean;

/**
 * A shipping company of order/shippingCompany.
 */
public class CompanyBean {

    private String id;
    private String shipping_name;

    public String getId() {
        return id;
    }

    public String getShipping_name() {
        return shipping_name;
    }
}
