/*
 * Data holder for one news item on the home page, with its content id, title, info text and image
 * value, filled through setters.
 */
package com.prinolix.qrcode.hubei_suizhou.toolbean;

/**
 * 首页新闻列表项
 */
public class TrueNewsBean {
    private String contentid;
    private String title;
    private String info;
    private String img;

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
