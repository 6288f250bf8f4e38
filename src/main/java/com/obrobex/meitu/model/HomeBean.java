package com.obrobex.meitu.model;

/**
 * A hot item on the home page; clas names the product category.
 */
public class HomeBean {
    private String img;
    private String headings;
    private String introduce;
    private String clas;

    public String getImg() {
        return img;
    }

    public String getHeadings() {
        return headings;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getClas() {
        return clas;
    }
}
