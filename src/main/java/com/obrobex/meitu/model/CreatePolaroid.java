/*
 * Serializable value holding a work id and its image paths; it has no price, unlike CreateCustom.
 */
package com.obrobex.meitu.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A polaroid work handed to the order screen.
 */
public class CreatePolaroid implements Serializable {
    private int id;
    private ArrayList<String> imgs;

    public CreatePolaroid(int id, ArrayList<String> imgs) {
        this.id = id;
        // The list is kept by reference, not copied.
        this.imgs = imgs;
    }

    public int getId() {
        return id;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }
}
