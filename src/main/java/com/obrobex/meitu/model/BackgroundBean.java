package com.obrobex.meitu.model;

import java.io.Serializable;

/**
 * A product background (art products, ID photo, polaroid): img is the background, example a
 * finished sample, mold the product category it belongs to.
 */
public class BackgroundBean implements Serializable {
    private int id;
    private String img;
    private String example;
    private String materials;
    private Double price;
    private int mold;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getExample() {
        return example;
    }

    public String getMaterials() {
        return materials;
    }

    public Double getPrice() {
        return price;
    }

    public int getMold() {
        return mold;
    }
}
