package com.branetra.marsmerchant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One material of the materials shop (material/getInfo), filled by Gson. Serializable with all its
 * nested types: it goes to the order confirmation screen as the extra "materialDetails".
 * Properties are the spec groups to pick from (e.g. 规格: 500g, 1kg); each variant is one
 * combination of their values, in property order, with its own price and stock; "sort" is the
 * variant's id as the server takes it.
 */
public class MaterialDetailsBean implements Serializable {
    private String id;
    private String name;
    private String price;
    private String stock;
    private IconBean icon;
    private List<String> imgs;
    private String html;
    private MerchantBean merchant;
    private List<PropertyBean> properties;
    private List<VariantBean> variants;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getStock() {
        return stock;
    }

    public IconBean getIcon() {
        return icon;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getHtml() {
        return html;
    }

    public MerchantBean getMerchant() {
        return merchant;
    }

    public List<PropertyBean> getProperties() {
        return properties;
    }

    public List<VariantBean> getVariants() {
        return variants;
    }

    /** A material's picture; xs is the small one's URL. */
    public static class IconBean implements Serializable {
        private String xs;

        public String getXs() {
            return xs;
        }
    }

    /** The merchant's delivery address for material orders (province, city, county are region ids). */
    public static class MerchantBean implements Serializable {
        private String shop_name;
        private String mobile;
        private String area_str;
        private String address;
        private String province;
        private String city;
        private String county;

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getArea_str() {
            return area_str;
        }

        public void setArea_str(String area_str) {
            this.area_str = area_str;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }
    }

    /** One spec group: its name (lable) and values; chooseValues is the value picked on screen. */
    public static class PropertyBean implements Serializable {
        private String lable;
        private List<String> value;
        private String chooseValues;

        public String getLable() {
            return lable;
        }

        public List<String> getValue() {
            return value;
        }

        public String getChooseValues() {
            return chooseValues;
        }

        public void setChooseValues(String chooseValues) {
            this.chooseValues = chooseValues;
        }

        /** "lable：picked value", as the spec text of an order line shows it. */
        @Override
        public String toString() {
            return lable + "：" + (chooseValues == null ? "" : chooseValues);
        }
    }

    /** One combination of property values (values, in property order) with its price and stock. */
    public static class VariantBean implements Serializable {
        private String sort;
        private List<String> values;
        private String price;
        private String stock;

        public String getSort() {
            return sort;
        }

        public List<String> getValues() {
            return values;
        }

        public String getPrice() {
            return price;
        }

        public String getStock() {
            return stock;
        }
    }
}
