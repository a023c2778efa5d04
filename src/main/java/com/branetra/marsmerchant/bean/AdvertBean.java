package com.branetra.marsmerchant.bean;

import java.util.List;

/**
 * The shop's ad-slot applications (getApplyAdsList), filled by Gson.
 */
public class AdvertBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** status: "1" applied, "2" running, "3"/"5" ended, "4" rejected (note holds the reason). */
    public static class ListBean {
        private String id;
        private String ad_position;
        private String day;
        private String note;
        private String status;
        private String status_desc;
        private String time;

        public String getId() {
            return id;
        }

        public String getAd_position() {
            return ad_position;
        }

        public String getDay() {
            return day;
        }

        public String getNote() {
            return note;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_desc() {
            return status_desc;
        }

        public String getTime() {
            return time;
        }
    }
}
