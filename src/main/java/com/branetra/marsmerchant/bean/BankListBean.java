/*
 * Holds one bank entry: id, name and a nested logo object. Every top-level field has a getter and
 * a setter. The nested icon exposes setters for all three sizes but a getter only for xs.
 */
package com.branetra.marsmerchant.bean;

/**
 * One bank of account/bankList, filled by hand in BankListActivity.
 */
public class BankListBean {
    private String id;
    private String bank_name;
    private BankIconBean bank_icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public BankIconBean getBank_icon() {
        return bank_icon;
    }

    public void setBank_icon(BankIconBean bank_icon) {
        this.bank_icon = bank_icon;
    }

    /**
     * The bank's logo in three sizes (URLs).
     */
    public static class BankIconBean {
        /**
         * og and sm have setters only, so code outside this class can write them but cannot read
         * them back; xs is the only size readable here.
         */
        private String og;
        private String sm;
        private String xs;

        public void setOg(String og) {
            this.og = og;
        }

        public void setSm(String sm) {
            this.sm = sm;
        }

        public String getXs() {
            return xs;
        }

        public void setXs(String xs) {
            this.xs = xs;
        }
    }
}
