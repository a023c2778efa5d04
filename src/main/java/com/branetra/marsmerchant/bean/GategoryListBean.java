/*
 * Holds the category list as read-only data; each entry pairs an id and a name with number, the
 * product count kept as text.
 */
package com.branetra.marsmerchant.bean;

import java.util.List;

/**
 * The merchant's categories with their product counts (product/getCategoryList).
 */
public class GategoryListBean {
    /**
     * No initializer, so it is null rather than empty when unfilled.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String cat_name;
        private String number;

        public String getId() {
            return id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public String getNumber() {
            return number;
        }
    }
}
