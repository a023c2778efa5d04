/*
 * Holds one after-sale row: order code, title, picture, quantity, refund and status, all as
 * strings.
 */
package com.branetra.marsmerchant.bean;

/**
 * One row of order/afterSaleList. status is "2" agreed, "3" waiting, "4" refused.
 */
public class SalesOrderBean {

    private String id;
    private String code;
    private String title;
    private String icon;
    private String quantity;
    /**
     * The refund is kept as text, so parse it before any sum.
     */
    private String refund_amount;
    /**
     * Compare it as a string, e.g. equals("3"); status_name is a separate field, so the label
     * shown need not be derived from this code.
     */
    private String status;
    private String status_name;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getRefund_amount() {
        return refund_amount;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_name() {
        return status_name;
    }
}
