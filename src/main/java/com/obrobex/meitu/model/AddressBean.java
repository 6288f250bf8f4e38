/*
 * Serializable holder for an address-list response: the list of ListBean entries plus four rate
 * values. Only the outer class has setters; ListBean has getters alone, so nothing shown here
 * writes an entry's fields after it exists. On a new AddressBean the list is null and every rate
 * is 0.0, so callers must handle a missing list as well as an empty one.
 */
package com.obrobex.meitu.model;

import java.io.Serializable;
import java.util.List;

/**
 * The user's addresses with the freight rates: qianguo, bianyuan and jinnei by zone, and
 * mianyou, the order total from which freight is free.
 */
public class AddressBean implements Serializable {
    /**
     * Null until setList is called; it is stored by reference, so later changes to the passed list
     * show through getList.
     */
    private List<ListBean> list;
    /**
     * The four rates are primitives, so a value that was never set reads as 0.0, not null.
     */
    private double mianyou;
    private double qianguo;
    private double bianyuan;
    private double jinnei;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public double getMianyou() {
        return mianyou;
    }

    public void setMianyou(double mianyou) {
        this.mianyou = mianyou;
    }

    public double getQianguo() {
        return qianguo;
    }

    public void setQianguo(double qianguo) {
        this.qianguo = qianguo;
    }

    public double getBianyuan() {
        return bianyuan;
    }

    public void setBianyuan(double bianyuan) {
        this.bianyuan = bianyuan;
    }

    public double getJinnei() {
        return jinnei;
    }

    public void setJinnei(double jinnei) {
        this.jinnei = jinnei;
    }

    /**
     * One address. default_address 1 marks the default; pd 1 means no freight; name_id is the
     * freight zone; money is the address's freight.
     */
    public static class ListBean implements Serializable {
        /**
         * ListBean is a static nested class, so serializing a single entry does not pull the
         * enclosing AddressBean along with it.
         */
        private String id;
        private String name;
        private String phone;
        private String area_name;
        private String detailed_address;
        private String code;
        /**
         * Int flags rather than booleans, so callers compare them against numbers such as 1
         * instead of testing true or false.
         */
        private int default_address;
        private int pd;
        private int name_id;
        private double money;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getDetailed_address() {
            return detailed_address;
        }

        public String getCode() {
            return code;
        }

        public int getDefault_address() {
            return default_address;
        }

        public int getPd() {
            return pd;
        }

        public int getName_id() {
            return name_id;
        }

        public double getMoney() {
            return money;
        }
    }
}
