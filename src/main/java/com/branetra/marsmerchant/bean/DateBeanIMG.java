package com.branetra.marsmerchant.bean;

/**
 * One picture slot of an upload grid: a local file path (img) for a new picture, or the server URL
 * (url) of one already stored. HttpHelper sends img as file part imgN and url as field imgN.
 */
public class DateBeanIMG {
    private String id;
    private String img;
    private String url;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
