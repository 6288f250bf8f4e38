/*
 * Read-only work record: string fields plus an int category with no named values here. With no
 * setters, its values are whatever it was created with.
 */
package com.obrobex.meitu.model;

/**
 * A saved work in the works tab.
 */
public class WorkBean {
    private String id;
    private String img;
    private String work_name;
    private String work_frmlie;
    private String works_normval;
    private int category;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getWork_name() {
        return work_name;
    }

    public String getWork_frmlie() {
        return work_frmlie;
    }

    public String getWorks_normval() {
        return works_normval;
    }

    public int getCategory() {
        return category;
    }
}
