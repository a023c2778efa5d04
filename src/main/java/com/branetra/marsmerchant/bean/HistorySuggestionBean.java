package com.branetra.marsmerchant.bean;

import java.util.List;

/**
 * One page of the merchant's feedback history (store/feedbackList): {"list":[{status, addtime,
 * content, reply}]}. status "2" means the platform has replied.
 */
public class HistorySuggestionBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String status;
        private String addtime;
        private String content;
        private String reply;

        public String getStatus() {
            return status;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getContent() {
            return content;
        }

        public String getReply() {
            return reply;
        }
    }
}
