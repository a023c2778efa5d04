package com.branetra.marsmerchant.bean;

/**
 * Financial statistics of a month or a day (store/statistics), filled by Gson; all texts, shown
 * as they come.
 */
public class StatisticsBean {
    private String amount;
    private String reality_amount;
    private String month_amount;
    private String reality_month_amount;
    private String month_total;
    private String orders;
    private String user;

    public String getAmount() {
        return amount;
    }

    public String getReality_amount() {
        return reality_amount;
    }

    public String getMonth_amount() {
        return month_amount;
    }

    public String getReality_month_amount() {
        return reality_month_amount;
    }

    public String getMonth_total() {
        return month_total;
    }

    public String getOrders() {
        return orders;
    }

    public String getUser() {
        return user;
    }
}
