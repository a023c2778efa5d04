/*
 * Holds one after-sale request as read-only data: the request's own fields, the order it refers
 * to, contact details, picture strings and the products concerned. Every value, amounts and status
 * included, is text read through getters, so the caller must parse it before comparing or summing.
 */
package com.branetra.marsmerchant.bean;

import java.util.List;

/**
 * One after-sale request as order/afterSaleDetail returns it.
 */
public class AfterSalesOrderBean {

    private String code;
    /**
     * status holds the raw value and status_name its readable label; both come from the same
     * reply, and nothing here keeps them in step.
     */
    private String status;
    private String status_name;
    private String order_id;
    private String order_code;
    private String addtime;
    /**
     * Text such as "12.50"; parse it before comparing, since as strings "9.00" sorts after
     * "12.00".
     */
    private String refund_amount;
    private String reason;
    private String remark;
    private String complete_remark;
    private String web_service_tel;
    private String easemob_name;
    private String consumer_mobile;
    /**
     * Neither list has an initializer, so pic and product are null, not empty, when nothing filled
     * them; check before looping.
     */
    private List<String> pic;
    private List<ProductBean> product;

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_code() {
        return order_code;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getRefund_amount() {
        return refund_amount;
    }

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }

    public String getComplete_remark() {
        return complete_remark;
    }

    public String getWeb_service_tel() {
        return web_service_tel;
    }

    public String getEasemob_name() {
        return easemob_name;
    }

    public String getConsumer_mobile() {
        return consumer_mobile;
    }

    public List<String> getPic() {
        return pic;
    }

    public List<ProductBean> getProduct() {
        return product;
    }

    /**
     * A product the customer wants refunded.
     */
    public static class ProductBean {
        /**
         * All four values are text; a line total such as price "8.00" times quantity "3" giving
         * 24.00 can only be worked out after parsing both.
         */
        private String name;
        private String icon;
        private String price;
        private String quantity;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getPrice() {
            return price;
        }

        public String getQuantity() {
            return quantity;
        }
    }
}
