package com.branetra.marsmerchant.bean;

/**
 * A message's detail as MsgDetailAty reads it, filled by Gson.
 */
public class MessageBean {
    private String title;
    private String addtime;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getContent() {
        return content;
    }
}
