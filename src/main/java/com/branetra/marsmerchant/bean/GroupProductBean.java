package com.branetra.marsmerchant.bean;

import java.util.List;

/**
 * A group-buy product as group/productInfo answers it, for the group product editor. detail is
 * the list of detail blocks ({type, content}), stored back as JSON for the detail screen.
 */
public class GroupProductBean {
    private String name;
    private String category;
    private String category_id;
    private String description;
    private String goods_price;
    private String market_price;
    private String quantity;
    private String is_limited;
    private IconBean icon;
    private List<String> img;
    private List<GoodsDetail> detail;

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getDescription() {
        return description;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getIs_limited() {
        return is_limited;
    }

    public IconBean getIcon() {
        return icon;
    }

    public List<String> getImg() {
        return img;
    }

    public List<GoodsDetail> getDetail() {
        return detail;
    }

    /** The main picture; og is the original size. */
    public static class IconBean {
        private String og;

        public String getOg() {
            return og;
        }
    }
}
