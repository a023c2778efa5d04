/*
 * Holds one page of ad-slot applications as read-only data. The outer object carries only the
 * list, and each ListBean keeps every field as text, read through getters only.
 */
package com.branetra.marsmerchant.bean;

import java.util.List;

/**
 * One page of the store's ad-slot applications (store/getApplyAdsList).
 */
public class AdvertBean {

    /**
     * Has no initializer, so it stays null, not empty, until something fills it; check it before
     * iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Every field is a String, day and time included, so any date or count arithmetic needs
     * parsing first.
     */
    public static class ListBean {
        private String id;
        /** "1" under review (can be cancelled), "2" running, "3"/"5" over, "4" refused (note holds why). */
        private String status;
        private String status_desc;
        private String ad_position;
        private String time;
        private String day;
        private String note;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_desc() {
            return status_desc;
        }

        public String getAd_position() {
            return ad_position;
        }

        public String getTime() {
            return time;
        }

        public String getDay() {
            return day;
        }

        public String getNote() {
            return note;
        }
    }
}
