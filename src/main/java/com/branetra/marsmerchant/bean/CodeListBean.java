package com.branetra.marsmerchant.bean;

import java.util.List;

/**
 * A page of order/checkOrderList: today's number of verified orders and their sum, and the
 * verified orders.
 */
public class CodeListBean {

    private String total;
    private String amount;
    private List<ListBean> list;

    public String getTotal() {
        return total;
    }

    public String getAmount() {
        return amount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String code;
        private String confirmtime;
        private String reality_amount;

        public String getCode() {
            return code;
        }

        public String getConfirmtime() {
            return confirmtime;
        }

        public String getReality_amount() {
            return reality_amount;
        }
    }
}
