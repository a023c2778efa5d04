package com.branetra.marsmerchant.bean;

import java.util.List;

/**
 * One red packet with a page of who received it (promotion/bonusInfo). status: "1" ended,
 * "2" not started, "3" running.
 */
public class ReceiveRedBean {

    private String id;
    private String pic;
    private String amount;
    private String number;
    private String start_time;
    private String end_time;
    private String status;
    private List<DataBean> data;

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getAmount() {
        return amount;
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

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** One customer who received a share of the packet. */
    public static class DataBean {
        private String nickname;
        private String amount;
        private String addtime;

        public String getNickname() {
            return nickname;
        }

        public String getAmount() {
            return amount;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
