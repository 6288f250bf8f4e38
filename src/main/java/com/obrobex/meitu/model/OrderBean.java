/*
 * Order record holding a list of sub-orders. Each level has its own id, state, amount and order
 * number. No setters exist, so neither level can be changed through this class.
 */
package com.obrobex.meitu.model;

import java.util.List;

/**
 * An order with its sub-orders.
 */
public class OrderBean {
    private int id;
    /**
     * The state is a plain int with no named values in this class, so its meaning is fixed by
     * whoever reads it.
     */
    private int state;
    private double total_money;
    private String order_num;
    /**
     * Null when no sub-orders were filled, so check for null as well as for an empty list.
     */
    private List<UserordersBean> userorders;

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public double getTotal_money() {
        return total_money;
    }

    public String getOrder_num() {
        return order_num;
    }

    public List<UserordersBean> getUserorders() {
        return userorders;
    }

    /**
     * Static nested class, so a sub-order holds no reference to its parent OrderBean.
     */
    public static class UserordersBean {
        private int id;
        private int state;
        private String createDate;
        private double money;
        private String order_num;
        private String img;
        private String classify;
        private String works_no;

        public int getId() {
            return id;
        }

        public int getState() {
            return state;
        }

        public String getCreateDate() {
            return createDate;
        }

        public double getMoney() {
            return money;
        }

        public String getOrder_num() {
            return order_num;
        }

        public String getImg() {
            return img;
        }

        public String getClassify() {
            return classify;
        }

        public String getWorks_no() {
            return works_no;
        }
    }
}
