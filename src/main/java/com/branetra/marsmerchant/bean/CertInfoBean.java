/*
 * Holds the shop's certification data as read-only values. These are the shop name, an address
 * split into street plus province, city and county names, the shop type, two identity fields, a
 * nested licence object and a list of further documents.
 */
package com.branetra.marsmerchant.bean;

import java.util.List;

/**
 * The shop's certification data (certifyInfo), filled by Gson; JSON keys as the field names.
 */
public class CertInfoBean {
    private String shop_name;
    /**
     * address, street and the three region names are separate fields; any full address line comes
     * from whoever joins them.
     */
    private String address;
    private String street;
    private String province_name;
    private String city_name;
    private String county_name;
    private String shop_type_name;
    private String id_name;
    private String identification;
    /**
     * A nested object, not a URL string, so check it for null before calling getOg.
     */
    private LicenseBean license;
    /**
     * A plain list of strings with no initializer, so it reads null when unfilled.
     */
    private List<String> other_documents;

    public String getShop_name() {
        return shop_name;
    }

    public String getAddress() {
        return address;
    }

    public String getStreet() {
        return street;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCounty_name() {
        return county_name;
    }

    public String getShop_type_name() {
        return shop_type_name;
    }

    public String getId_name() {
        return id_name;
    }

    public String getIdentification() {
        return identification;
    }

    public LicenseBean getLicense() {
        return license;
    }

    public List<String> getOther_documents() {
        return other_documents;
    }

    /** The licence photo's URL. */
    public static class LicenseBean {
        private String og;

        public String getOg() {
            return og;
        }
    }
}
