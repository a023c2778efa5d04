/*
 * Data holder for one page of group-buy orders plus two tab counts; the nested ListBean is one
 * order row and its IconBean holds one picture link. There are only getters, so whatever builds an
 * instance must set the private fields from outside.
 */
package com.branetra.marsmerchant.bean;

import java.util.List;

/**
 * A page of group/groupOrderList with the counts for the tab badges: countNoUse orders wait to be
 * verified, countNoCom wait for a comment.
 */
public class GroupOrderListBean {

    /**
     * These counts are ints, so a missing count reads as 0 rather than null.
     */
    private int countNoUse;
    private int countNoCom;
    /**
     * This is null, not empty, when the page carries no list, so callers must check it before
     * looping.
     */
    private List<ListBean> list;

    public int getCountNoUse() {
        return countNoUse;
    }

    public int getCountNoCom() {
        return countNoCom;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String code;
        private String name;
        private String quantity;
        /**
         * The amount is kept as text, so parse it before any arithmetic.
         */
        private String reality_amount;
        private String merchant_day_index;
        private String status;
        private IconBean icon;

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

        public String getReality_amount() {
            return reality_amount;
        }

        public String getMerchant_day_index() {
            return merchant_day_index;
        }

        public String getStatus() {
            return status;
        }

        public IconBean getIcon() {
            return icon;
        }

        /**
         * Holds only the xs link of the order's picture.
         */
        public static class IconBean {
            private String xs;

            public String getXs() {
                return xs;
            }
        }
    }
}
