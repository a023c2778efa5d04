package com.branetra.marsmerchant.bean;

import java.util.List;

/**
 * One page of the materials shop (material/getList), filled by Gson: the materials and the number
 * of lines in the merchant's cart.
 */
public class MaterialBean {
    private List<ListBean> list;
    private int cart_number;

    public List<ListBean> getList() {
        return list;
    }

    public int getCart_number() {
        return cart_number;
    }

    /** One material in the shop's grid. */
    public static class ListBean {
        private String id;
        private String name;
        private String price;
        private String sales;
        private MaterialDetailsBean.IconBean icon;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getSales() {
            return sales;
        }

        public MaterialDetailsBean.IconBean getIcon() {
            return icon;
        }
    }
}
