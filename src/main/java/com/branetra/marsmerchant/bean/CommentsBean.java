/*
 * Holds one page of shop comments. Each entry carries the reviewer, time, text, product name,
 * score, the shop's reply, an admin reply and a picture list, all read-only.
 */
package com.branetra.marsmerchant.bean;

import java.util.List;

/**
 * One page of shop comments (store/getCommentList), filled by Gson.
 */
public class CommentsBean {

    /**
     * No initializer, so it is null rather than empty when unfilled.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One comment. score is a decimal text ("4.5"); imgs and reply are never null ("" = no reply).
     */
    public static class ListBean {
        private String id;
        private String name;
        private String addtime;
        private String content;
        private String goods_name;
        private String desc;
        /**
         * Text, so a star view needs it parsed: Float.parseFloat("4.5") gives 4.5, while an empty
         * string would throw NumberFormatException.
         */
        private String score;
        private String reply;
        /**
         * Unlike reply, nothing states a default for admin_reply, so treat it as possibly null.
         */
        private String admin_reply;
        private List<String> imgs;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getContent() {
            return content;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getDesc() {
            return desc;
        }

        public String getScore() {
            return score;
        }

        public String getReply() {
            return reply;
        }

        public String getAdmin_reply() {
            return admin_reply;
        }

        public List<String> getImgs() {
            return imgs;
        }
    }
}
