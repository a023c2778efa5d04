/*
 * Holds the shop's rating summary as ten read-only strings: two averages, today's count, the good
 * and bad counts, and one count for each star level from one to five.
 */
package com.branetra.marsmerchant.bean;

/**
 * Shop comment summary (store/comment), filled by Gson. avg and service_avg are decimal texts,
 * the counts integer texts.
 */
public class CommentProBean {
    private String avg;
    private String service_avg;
    private String todayTotal;
    private String goodTotal;
    private String badTotal;
    /**
     * The five star counts are separate fields, not a list, so a histogram reads them one by one.
     * A total needs parsing first: "3" and "5" joined as text give "35", parsed and added they
     * give 8.
     */
    private String oneStar;
    private String twoStar;
    private String threeStar;
    private String fourStar;
    private String fiveStar;

    public String getAvg() {
        return avg;
    }

    public String getService_avg() {
        return service_avg;
    }

    public String getTodayTotal() {
        return todayTotal;
    }

    public String getGoodTotal() {
        return goodTotal;
    }

    public String getBadTotal() {
        return badTotal;
    }

    public String getOneStar() {
        return oneStar;
    }

    public String getTwoStar() {
        return twoStar;
    }

    public String getThreeStar() {
        return threeStar;
    }

    public String getFourStar() {
        return fourStar;
    }

    public String getFiveStar() {
        return fiveStar;
    }
}
