package com.branetra.marsmerchant.bean;

import java.util.List;

/**
 * One customer order as the order endpoints send it (orderDetail, takeOrder, autoTakeOrder);
 * filled by Gson, JSON keys as the field names. Amounts are numeric strings.
 */
public class GoodsBean {
    private String id;
    private String code;
    /** The shop's running number of the order that day (printed large on the receipt). */
    private String count;
    private String addtime;
    private String merchant;
    private String address_all;
    private String contacts;
    private String mobile;
    private String expect_arrive_time;
    private String pay_type_str;
    private String portrait;
    private String status;
    private String status_str;
    private String total_amount;
    private String reality_amount;
    private String remark;
    private List<ProductBean> product;
    private List<ParamBean> param;
    private ShortageHandingBean shortage_handing;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getCount() {
        return count;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getAddress_all() {
        return address_all;
    }

    public String getContacts() {
        return contacts;
    }

    public String getMobile() {
        return mobile;
    }

    public String getExpect_arrive_time() {
        return expect_arrive_time;
    }

    public String getPay_type_str() {
        return pay_type_str;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_str() {
        return status_str;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getReality_amount() {
        return reality_amount;
    }

    public String getRemark() {
        return remark;
    }

    public List<ProductBean> getProduct() {
        return product;
    }

    public List<ParamBean> getParam() {
        return param;
    }

    public ShortageHandingBean getShortage_handing() {
        return shortage_handing;
    }

    /** One ordered product; price and quantity are numeric strings. */
    public static class ProductBean {
        private String name;
        private String price;
        private String property;
        private String quantity;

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

        public String getProperty() {
            return property;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }
    }

    /** A fee or discount line (keyword, money). */
    public static class ParamBean {
        private String keyword;
        private String money;

        public String getKeyword() {
            return keyword;
        }

        public String getMoney() {
            return money;
        }
    }

    /** One line of an expected-income breakdown (keyword, money). */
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

    /** What to do if a product is out of stock: the options (choose == 2 is the chosen one) and a note. */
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
}
