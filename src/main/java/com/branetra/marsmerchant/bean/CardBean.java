package com.branetra.marsmerchant.bean;

import java.util.List;

/**
 * One page of the merchant's withdrawal accounts (account/accountList), filled by Gson.
 */
public class CardBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One account: type "1" bank card (open_bank = the bank's name), "2" Alipay.
     */
    public static class ListBean {
        private String id;
        private String type;
        private String account_name;
        private String account_number;
        private String icon;
        private String open_bank;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getAccount_name() {
            return account_name;
        }

        public String getAccount_number() {
            return account_number;
        }

        public String getIcon() {
            return icon;
        }

        public String getOpen_bank() {
            return open_bank;
        }
    }
}
