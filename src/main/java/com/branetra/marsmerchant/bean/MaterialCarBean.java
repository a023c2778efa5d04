package com.branetra.marsmerchant.bean;

import java.io.Serializable;

/**
 * One line of the merchant's materials cart (material/getCartList, filled by Gson), or the one
 * line of a buy-now order built on screen. Serializable: the chosen lines go to the order
 * confirmation screen in the extra "materialCarBeans". id is the cart line's id, material_id the
 * material's and variant_id the chosen spec's ("sort"); choose is the screen's tick only.
 */
public class MaterialCarBean implements Serializable {
    private String id;
    private String material_id;
    private String variant_id;
    private int quantity;
    private String price;
    private String name;
    private String property;
    private MaterialDetailsBean.IconBean icon;
    private boolean choose;

    public String getId() {
        return id;
    }

    public String getMaterial_id() {
        return material_id;
    }

    public String getVariant_id() {
        return variant_id;
    }

    public void setVariant_id(String variant_id) {
        this.variant_id = variant_id;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public MaterialDetailsBean.IconBean getIcon() {
        return icon;
    }

    public void setIcon(MaterialDetailsBean.IconBean icon) {
        this.icon = icon;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
