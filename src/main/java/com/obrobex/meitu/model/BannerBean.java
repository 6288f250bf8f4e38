package com.obrobex.meitu.model;

/**
 * A home banner. Type 1 opens the url in the app, type 2 in a browser.
 */
public class BannerBean {
    private String img;
    private int type;
    private String title;
    private String url;

    public String getImg() {
        return img;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
