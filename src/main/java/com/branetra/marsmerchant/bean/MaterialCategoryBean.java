package com.branetra.marsmerchant.bean;

import java.io.Serializable;

/**
 * A category of the materials shop (material/getAllCategory), filled by hand from id and cat_name.
 * Serializable: it is a tab's tag and goes back to the list in the extra "categorys".
 */
public class MaterialCategoryBean implements Serializable {
    private String id;
    private String cat_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }
}
