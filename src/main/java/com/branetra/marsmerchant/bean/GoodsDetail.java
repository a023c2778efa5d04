package com.branetra.marsmerchant.bean;

/**
 * One block of a product's details: type "1" is text (content is the text), any other type a
 * picture (content is its URL, img the local file it was picked from, if any). Kept as JSON
 * [{type, content}] between the detail screen and the product editors.
 */
public class GoodsDetail {
    private String type;
    private String content;
    private String img;

    public GoodsDetail(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
