package com.branetra.marsmerchant.bean;

/**
 * The new place of a dragged product or category. A list of them is sent as its toString(), so
 * this prints one JSON object, e.g. {"id":"3","sort":"0"}.
 */
public class SortBean {
    private String id;
    private String sort;

    public void setId(String id) {
        this.id = id;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        return "{\"id\":\"" + id + "\",\"sort\":\"" + sort + "\"}";
    }
}
