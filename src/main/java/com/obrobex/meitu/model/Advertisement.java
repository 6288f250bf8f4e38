package com.obrobex.meitu.model;

/**
 * The splash advertisement. Type 0 opens nothing on tap.
 */
public class Advertisement {
    private String img;
    private int type;
    private String url;

    public String getImg() {
        return img;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
