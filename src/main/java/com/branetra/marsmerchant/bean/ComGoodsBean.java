package com.branetra.marsmerchant.bean;

/**
 * One product of a category's list (product/productList). The list screen fills it field by
 * field; icon is parsed on its own into {@link IconBean}.
 */
public class ComGoodsBean {
    private String name;
    private String id;
    private String goods_price;
    private String market_price;
    private String quantity;
    /** "2" on the shelf, "1" (or "0") off it. */
    private String status;
    private String sale_quantity;
    private IconBean icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSale_quantity() {
        return sale_quantity;
    }

    public void setSale_quantity(String sale_quantity) {
        this.sale_quantity = sale_quantity;
    }

    public IconBean getIcon() {
        return icon;
    }

    public void setIcon(IconBean icon) {
        this.icon = icon;
    }

    /** The product picture in its sizes; the list shows xs. */
    public static class IconBean {
        private String xs;

        public String getXs() {
            return xs;
        }
    }
}
