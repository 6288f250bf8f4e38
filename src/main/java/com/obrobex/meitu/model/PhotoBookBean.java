package com.obrobex.meitu.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A template (photo book, calendar, music album, personalised page) and the work made from it:
 * the chosen images, the work's name, size and year, and, once saved, the work's id.
 */
public class PhotoBookBean implements Serializable {
    private String id;
    private String name;
    private String img;
    private ArrayList<String> imgs;
    private String work_name;
    private String size;
    private String year;
    private double price;
    private int tensor;// how many photos the template takes
    private String formwork;// the template's preview page
    private String app;// the maker page, when the template has one

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public String getWork_name() {
        return work_name;
    }

    public void setWork_name(String work_name) {
        this.work_name = work_name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public double getPrice() {
        return price;
    }

    public int getTensor() {
        return tensor;
    }

    public String getFormwork() {
        return formwork;
    }

    public String getApp() {
        return app;
    }
}
