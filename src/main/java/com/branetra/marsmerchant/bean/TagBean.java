package com.branetra.marsmerchant.bean;

/**
 * One product attribute as the product editor lists it: its name, its values as one text, and
 * its row title ("属性1", ...).
 */
public class TagBean {
    private String tagName;
    private String tagAttribute;
    private String tagTitle;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagAttribute() {
        return tagAttribute;
    }

    public void setTagAttribute(String tagAttribute) {
        this.tagAttribute = tagAttribute;
    }

    public String getTagTitle() {
        return tagTitle;
    }

    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }
}
