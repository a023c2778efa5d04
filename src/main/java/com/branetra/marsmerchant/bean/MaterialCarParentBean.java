/*
 * Groups a list of MaterialCarBean entries with their merchant; it has no parser, and the getters
 * hand back the stored references, null until set.
 */
package com.branetra.marsmerchant.bean;

import java.util.List;

public class MaterialCarParentBean {
    private List<MaterialCarBean> list;
    private MaterialDetailsBean.MerchantBean merchant;

    public List<MaterialCarBean> getList() {
        return list;
    }

    public void setList(List<MaterialCarBean> list) {
        this.list = list;
    }

    public MaterialDetailsBean.MerchantBean getMerchant() {
        return merchant;
    }

    public void setMerchant(MaterialDetailsBean.MerchantBean merchant) {
        this.merchant = merchant;
    }
}
