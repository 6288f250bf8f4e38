package com.obrobex.meitu.model;

/**
 * A print size on one paper, as the print-data request lists them: dimension names the size,
 * photographic the paper or package, length and breadth are in cm.
 */
public class PageSize {
    private String id;
    private String dimension;
    private String photographic;
    private double price;
    private String remark;
    private double breadth;
    private double length;

    public String getId() {
        return id;
    }

    public String getDimension() {
        return dimension;
    }

    public String getPhotographic() {
        return photographic;
    }

    public double getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }

    public double getBreadth() {
        return breadth;
    }

    public double getLength() {
        return length;
    }
}
