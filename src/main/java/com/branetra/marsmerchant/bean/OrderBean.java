package com.branetra.marsmerchant.bean;

/**
 * One row of order/orderList. status, expense_type and shipping_type are whole numbers as text,
 * since SubOrderFragment parses them.
 */
public class OrderBean {

    private String id;
    private String code;
    private String status;
    private String status_str;
    private String expense_type;
    private String shipping_type;
    private String shipping_type_str;
    private String merchant_day_index;
    private String name;
    private String icon;
    private String quantity;
    /**
     * Pieces of goods in the order.
     */
    private String total_quantity;
    private String reality_amount;
    /**
     * Seconds left to accept a new order; 0 when the order is not waiting.
     */
    private long countdown;
    private GoodsBean.SenderBean sender;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_str() {
        return status_str;
    }

    public String getExpense_type() {
        return expense_type;
    }

    public String getShipping_type() {
        return shipping_type;
    }

    public String getShipping_type_str() {
        return shipping_type_str;
    }

    public String getMerchant_day_index() {
        return merchant_day_index;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getTotal_quantity() {
        return total_quantity;
    }

    public String getReality_amount() {
        return reality_amount;
    }

    public long getCountdown() {
        return countdown;
    }

    public GoodsBean.SenderBean getSender() {
        return sender;
    }
}
