/*
 * Holds one page of bill rows, each with an order id, code, amount and time kept as strings.
 */
package com.branetra.marsmerchant.bean;

import java.util.List;

/**
 * One page of bills (store/statisticsDetail), filled by Gson.
 */
public class StatisticsListBean {

    /**
     * This is null when the page has no rows, so check it before looping.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String order_id;
        private String code;
        /**
         * The amount is text, so totals across rows need parsing first.
         */
        private String reality_amount;
        private String addtime;

        public String getOrder_id() {
            return order_id;
        }

        public String getCode() {
            return code;
        }

        public String getReality_amount() {
            return reality_amount;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
