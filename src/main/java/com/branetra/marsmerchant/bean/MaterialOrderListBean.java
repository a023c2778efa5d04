package com.branetra.marsmerchant.bean;

import java.util.List;

/**
 * One page of the merchant's material orders (material/orderList), filled by Gson. status: 1
 * unpaid, 2 in process, 5 finished, 7 cancelled; status_name is its text.
 */
public class MaterialOrderListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String code;
        private String status;
        private String status_name;
        private List<ProductBean> product;

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_name() {
            return status_name;
        }

        public List<ProductBean> getProduct() {
            return product;
        }

        /** One line of an order; price and quantity are numbers as text. */
        public static class ProductBean {
            private MaterialDetailsBean.IconBean icon;
            private String name;
            private String property;
            private String price;
            private String quantity;

            public MaterialDetailsBean.IconBean getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            public String getProperty() {
                return property;
            }

            public String getPrice() {
                return price;
            }

            public String getQuantity() {
                return quantity;
            }
        }
    }
}
