/*
 * Serializable value passed to the order screen, holding a work id, a price and image paths.
 */
package com.obrobex.meitu.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A custom or art-product work handed to the order screen.
 */
public class CreateCustom implements Serializable {
    private int id;
    private double price;
    private ArrayList<String> imgs;

    public CreateCustom(int id, Double price, ArrayList<String> imgs) {
        this.id = id;
        // The Double argument is unboxed into a primitive, so a null price throws
        // NullPointerException here.
        this.price = price;
        // Stored by reference, so later changes to the caller's list show through getImgs.
        this.imgs = imgs;
    }

    public int getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }
}
