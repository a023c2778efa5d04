package com.branetra.marsmerchant.bean;

import java.util.List;

/**
 * One page of messages (store/getMessageList), filled by Gson.
 */
public class NewsListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One message: type "1" system, "3" order, "4" after-sale. viewed "1" shows the unread dot
     * and is never null. Order messages carry order_id, code, status, amount, addtime and tips;
     * system ones title, content and time.
     */
    public static class ListBean {
        private String id;
        private String type;
        private String title;
        private String content;
        private String time;
        private String addtime;
        private String tips;
        private String code;
        private String amount;
        private String order_id;
        private String status;
        private String viewed;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getTips() {
            return tips;
        }

        public String getCode() {
            return code;
        }

        public String getAmount() {
            return amount;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getStatus() {
            return status;
        }

        public String getViewed() {
            return viewed;
        }
    }
}
