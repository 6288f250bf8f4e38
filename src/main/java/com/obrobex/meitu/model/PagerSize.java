/*
 * Groups the paper choices for one print size: a dimension label plus a list of SizePrice entries,
 * each with a selected flag. PagerSize itself is not Serializable, but SizePrice is. Every field
 * on both types can be set, except the values a SizePrice constructor takes, which have getters
 * only.
 */
package com.obrobex.meitu.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One print size with the prices of its papers, grouped from PageSize entries.
 */
public class PagerSize {
    private String dimension;
    /**
     * Stored by reference and null until setPrices is called.
     */
    private ArrayList<SizePrice> prices;
    private boolean selected;

    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public ArrayList<SizePrice> getPrices() {
        return prices;
    }

    public void setPrices(ArrayList<SizePrice> prices) {
        this.prices = prices;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * One paper of a size: size is the paper (photographic), width and length in cm.
     */
    public static class SizePrice implements Serializable {
        private String size;
        private String dimension;
        private double price;
        private String id;
        private double width;
        private double length;
        private String remark;
        /**
         * Not taken by the constructor, so it stays null until setPaper is called.
         */
        private String paper;
        /**
         * False on every new entry, so marking a choice means calling setSelected.
         */
        private boolean selected;

        /**
         * Stores values under different names: photographic goes to size and breadth goes to
         * width. For example, breadth 10.2 is later read back through getWidth as 10.2.
         */
        public SizePrice(String photographic, String dimension, double price, String id,
                         double breadth, double length, String remark) {
            this.size = photographic;
            this.dimension = dimension;
            this.price = price;
            this.id = id;
            this.width = breadth;
            this.length = length;
            this.remark = remark;
        }

        public String getSize() {
            return size;
        }

        public String getDimension() {
            return dimension;
        }

        public double getPrice() {
            return price;
        }

        public String getId() {
            return id;
        }

        public double getWidth() {
            return width;
        }

        public double getLength() {
            return length;
        }

        public String getRemark() {
            return remark;
        }

        public String getPaper() {
            return paper;
        }

        public void setPaper(String paper) {
            this.paper = paper;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
