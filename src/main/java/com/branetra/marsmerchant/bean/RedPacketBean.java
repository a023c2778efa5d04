/*
 * Holds one page of the shop's red packets; each ListBean row carries its amount, counts, time
 * window and picture, all as strings.
 */
package com.branetra.marsmerchant.bean;

import java.util.List;

/**
 * One page of the shop's red packets (promotion/bonusList).
 */
public class RedPacketBean {

    /**
     * This is null when the reply has no list, so check it before use.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String amount;
        /**
         * Both this and number are strings, so comparing or subtracting them needs parsing first.
         */
        private String receive_number;
        private String number;
        private String start_time;
        private String end_time;
        private String pic;

        public String getId() {
            return id;
        }

        public String getAmount() {
            return amount;
        }

        public String getReceive_number() {
            return receive_number;
        }

        public String getNumber() {
            return number;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getPic() {
            return pic;
        }
    }
}
