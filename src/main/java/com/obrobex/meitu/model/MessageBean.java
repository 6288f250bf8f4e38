/*
 * Read-only message record: four string fields, each null until filled, with no setters.
 */
package com.obrobex.meitu.model;

/**
 * A platform or system message.
 */
public class MessageBean {
    private String img;
    private String title;
    private String createDate;
    private String content;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getContent() {
        return content;
    }
}
