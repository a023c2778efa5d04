package com.branetra.marsmerchant.bean;

import java.util.List;

/**
 * The shop's full-cut promotion as promotion/fullCut returns it: dates as "yyyy-MM-dd" and up to
 * three rules "spend max_money, get money off".
 */
public class FullCutBean {

    private String start_time;
    private String end_time;
    private List<RuleBean> rule;

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public List<RuleBean> getRule() {
        return rule;
    }

    public static class RuleBean {
        private String max_money;
        private String money;

        public String getMax_money() {
            return max_money;
        }

        public String getMoney() {
            return money;
        }
    }
}
