/*
 * Holds one group-buy order as read-only data: header text fields, the buyer's portrait, a list of
 * incentives and the earnings lines. The earnings reuse GoodsBean.IncomeBean, so a change to that
 * class changes how both beans are filled and read.
 */
package com.branetra.marsmerchant.bean;

import java.util.List;

/**
 * One group-buy order as group/getOrderInfo returns it: a single product, its incentives and the
 * shop's earnings lines.
 */
public class GroupOrderDetailsBean {

    private String id;
    private String code;
    private String name;
    private String quantity;
    private String status;
    private String status_desc;
    private String addtime;
    private String pay_type_str;
    private String tips;
    /**
     * product_amount and reality_amount are separate texts; nothing here derives one from the
     * other or applies the incentives.
     */
    private String product_amount;
    private String reality_amount;
    private String merchant_refound;
    /**
     * An object exposing only the xs size, unlike GoodsBean's portrait, which is a plain string;
     * check it for null before calling getXs.
     */
    private ConsumerPortraitBean consumer_portrait;
    private List<IncentiveBean> incentive;
    /**
     * Uses GoodsBean.IncomeBean, so these lines have the same keyword and money shape as a normal
     * order's earnings.
     */
    private List<GoodsBean.IncomeBean> income;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getPay_type_str() {
        return pay_type_str;
    }

    public String getTips() {
        return tips;
    }

    public String getProduct_amount() {
        return product_amount;
    }

    public String getReality_amount() {
        return reality_amount;
    }

    public String getMerchant_refound() {
        return merchant_refound;
    }

    public ConsumerPortraitBean getConsumer_portrait() {
        return consumer_portrait;
    }

    public List<IncentiveBean> getIncentive() {
        return incentive;
    }

    public List<GoodsBean.IncomeBean> getIncome() {
        return income;
    }

    public static class ConsumerPortraitBean {
        private String xs;

        public String getXs() {
            return xs;
        }
    }

    /**
     * A deduction from the order, such as a coupon.
     */
    public static class IncentiveBean {
        /**
         * desc labels the deduction and value holds its amount as text, so the caller must parse
         * value before subtracting it from any total.
         */
        private String desc;
        private String value;

        public String getDesc() {
            return desc;
        }

        public String getValue() {
            return value;
        }
    }
}
