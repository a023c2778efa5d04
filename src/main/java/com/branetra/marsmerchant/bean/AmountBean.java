package com.branetra.marsmerchant.bean;

import java.util.List;

/**
 * One page of fund records (account/fundDetails), filled by Gson.
 */
public class AmountBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One fund record: what it was (title), when (addtime) and the signed amount ("+12.50" in,
     * "-100.00" out).
     */
    public static class ListBean {
        private String title;
        private String amount;
        private String addtime;

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
