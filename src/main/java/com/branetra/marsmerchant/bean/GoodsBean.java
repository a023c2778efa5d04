/*
 * Holds one customer order as read-only data. It has header fields for code, status, shipping,
 * times and payment, the customer's contact, the amounts, and nested objects for the sender,
 * shortage handling, goods lines, bill lines and earnings lines. Among the nested classes, only
 * ProductBean has setters, for name, price and quantity, so its lines can be built or changed
 * outside a parsed reply.
 */
package com.branetra.marsmerchant.bean;

import java.util.List;

/**
 * One customer order as order/orderDetail, order/takeOrder and order/autoTakeOrder return it. Gson
 * fills the fields by their JSON names; amounts and counts arrive as text.
 */
public class GoodsBean {

    private String id;
    private String code;
    /**
     * A count kept as text; parse it before any arithmetic or comparison.
     */
    private String count;
    /**
     * status holds the raw value and status_str its readable label; the same pairing holds for
     * shipping_type and shipping_type_str, and nothing here keeps either pair in step.
     */
    private String status;
    private String status_str;
    private String expense_type;
    private String shipping_type;
    private String shipping_type_str;
    private String shipping_name;
    private String express_bill;
    private String addtime;
    private String expect_arrive_time;
    private String merchant;
    private String pay_type_str;
    private String portrait;
    private String contacts;
    private String mobile;
    private String address_all;
    private String remark;
    private String tips;
    /**
     * total_amount and reality_amount are separate texts; neither is derived from the other here,
     * so each shows exactly what the reply carried.
     */
    private String total_amount;
    private String reality_amount;
    private String merchant_refound;
    private SenderBean sender;
    /**
     * A nested object with no default, so check it for null before reading its value list or
     * remark.
     */
    private ShortageHandingBean shortage_handing;
    /**
     * None of the three lists has an initializer, so each is null, not empty, when unfilled.
     */
    private List<ProductBean> product;
    private List<ParamBean> param;
    private List<IncomeBean> income;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getCount() {
        return count;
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

    public String getShipping_name() {
        return shipping_name;
    }

    public String getExpress_bill() {
        return express_bill;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getExpect_arrive_time() {
        return expect_arrive_time;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getPay_type_str() {
        return pay_type_str;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getContacts() {
        return contacts;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress_all() {
        return address_all;
    }

    public String getRemark() {
        return remark;
    }

    public String getTips() {
        return tips;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getReality_amount() {
        return reality_amount;
    }

    public String getMerchant_refound() {
        return merchant_refound;
    }

    /**
     * Null until someone delivers the order.
     */
    public SenderBean getSender() {
        return sender;
    }

    public ShortageHandingBean getShortage_handing() {
        return shortage_handing;
    }

    public List<ProductBean> getProduct() {
        return product;
    }

    public List<ParamBean> getParam() {
        return param;
    }

    public List<IncomeBean> getIncome() {
        return income;
    }

    /**
     * One line of goods. Price and quantity are text that PrintUtil parses as numbers.
     */
    public static class ProductBean {
        /**
         * A line total is price times quantity after both are parsed: "12.50" and "2" give 25.00.
         */
        private String name;
        private String price;
        private String quantity;
        /**
         * Has a getter but no setter, unlike the other three fields, so lines built by hand cannot
         * carry a property.
         */
        private String property;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getProperty() {
            return property;
        }
    }

    /**
     * A charge or discount line of the bill, such as the delivery fee.
     */
    public static class ParamBean {
        /**
         * ParamBean and IncomeBean have the same two fields but are distinct classes, so a list of
         * one cannot be passed where the other is expected.
         */
        private String keyword;
        private String money;

        public String getKeyword() {
            return keyword;
        }

        public String getMoney() {
            return money;
        }
    }

    /**
     * A line of the shop's earnings from the order, shown in OrderPop.
     */
    public static class IncomeBean {
        private String keyword;
        private String money;

        public String getKeyword() {
            return keyword;
        }

        public String getMoney() {
            return money;
        }
    }

    /**
     * What the customer asked the shop to do if an item is out of stock: the options, with choose
     * 2 on the chosen one, and a free remark.
     */
    public static class ShortageHandingBean {
        private String remark;
        private List<ValueBean> value;

        public String getRemark() {
            return remark;
        }

        public List<ValueBean> getValue() {
            return value;
        }

        public static class ValueBean {
            /**
             * Stored as an int, not text, unlike most values here. For options [{1, "Call me"},
             * {2, "Refund"}], scanning for choose == 2 picks "Refund".
             */
            private int choose;
            private String label;

            public int getChoose() {
                return choose;
            }

            public String getLabel() {
                return label;
            }
        }
    }

    /**
     * The person delivering the order.
     */
    public static class SenderBean {
        /**
         * Every field is text; the portrait is a plain string here, not a sized image object.
         */
        private String name;
        private String mobile;
        private String portrait;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPortrait() {
            return portrait;
        }
    }
}
