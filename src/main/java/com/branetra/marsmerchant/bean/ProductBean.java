package com.branetra.marsmerchant.bean;

import com.google.gson.JsonElement;

import java.util.List;

/**
 * A product as product/productInfo answers it, for the product editor. Numbers come as strings;
 * is_limited is "1" (limited stock) or "2" (unlimited), is_must "1" or "2". variant is kept as
 * JSON, so its toString() is the JSON text of the specs.
 */
public class ProductBean {
    private String category;
    private String category_id;
    private String name;
    private String limit_number;
    private String lunch_box_fee;
    private String discount;
    private String description;
    private String goods_price;
    private String quantity;
    private String weight;
    private String is_limited;
    private String is_must;
    private IconBean icon;
    private List<String> img;
    private JsonElement variant;

    public String getCategory() {
        return category;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getName() {
        return name;
    }

    public String getLimit_number() {
        return limit_number;
    }

    public String getLunch_box_fee() {
        return lunch_box_fee;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDescription() {
        return description;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getWeight() {
        return weight;
    }

    public String getIs_limited() {
        return is_limited;
    }

    public String getIs_must() {
        return is_must;
    }

    public IconBean getIcon() {
        return icon;
    }

    public List<String> getImg() {
        return img;
    }

    public JsonElement getVariant() {
        return variant;
    }

    /** The main picture; og is the original size. */
    public static class IconBean {
        private String og;

        public String getOg() {
            return og;
        }
    }
}
