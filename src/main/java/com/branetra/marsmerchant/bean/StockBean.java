/*
 * Plain holder for one spec row on the stock screen. Every value is kept as a String, including
 * price and quantity, so any numeric use needs parsing. Nothing here checks that is_limited holds
 * only the two documented codes.
 */
package com.branetra.marsmerchant.bean;

/**
 * The price and stock of one spec on the stock screen. is_limited is "1" (limited) or "2"
 * (unlimited).
 */
public class StockBean {
    private String property;
    private String price;
    /**
     * Stock count as text. Its meaning depends on is_limited, since an unlimited spec has no real
     * cap.
     */
    private String quantity;
    private String is_limited;

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getIs_limited() {
        return is_limited;
    }

    public void setIs_limited(String is_limited) {
        this.is_limited = is_limited;
    }
}
