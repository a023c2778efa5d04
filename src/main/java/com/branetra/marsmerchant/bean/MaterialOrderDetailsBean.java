package com.branetra.marsmerchant.bean;

import java.util.List;

/**
 * One material order (material/orderDetail), filled by Gson: status as in MaterialOrderListBean,
 * the delivery contact and address, the amount paid or to pay, and the lines.
 */
public class MaterialOrderDetailsBean {
    private String id;
    private String code;
    private String status;
    private String status_name;
    private String contacts;
    private String mobile;
    private String address;
    private String reality_amount;
    private List<MaterialOrderListBean.ListBean.ProductBean> product;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public String getContacts() {
        return contacts;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getReality_amount() {
        return reality_amount;
    }

    public List<MaterialOrderListBean.ListBean.ProductBean> getProduct() {
        return product;
    }
}
