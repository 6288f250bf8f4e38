/*
 * Parcelable frame item that carries seven fields, where num is the only field with an initial
 * value other than its type default. The Parcel constructor reads the fields in the same order
 * writeToParcel writes them, and CREATOR wraps that constructor. Only num and selected have
 * setters.
 */
package com.obrobex.meitu.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo frame offered with prints. num is how many the user orders, 1 unless set.
 */
public class RahmenBean implements Parcelable {
    private int id;
    private String img;
    private String name;
    private String desc;
    private double price;
    /**
     * This initializer runs before either constructor body. The no-argument constructor keeps 1,
     * while the Parcel constructor then overwrites it with the value that was sent.
     */
    private int num = 1;
    private boolean selected;

    public RahmenBean() {
    }

    /**
     * Reads int, three strings, double, int, then the selected byte, matching writeToParcel. Here
     * selected comes last, unlike in CarBean.
     */
    protected RahmenBean(Parcel in) {
        id = in.readInt();
        img = in.readString();
        name = in.readString();
        desc = in.readString();
        price = in.readDouble();
        num = in.readInt();
        selected = in.readByte() != 0;
    }

    public static final Creator<RahmenBean> CREATOR = new Creator<RahmenBean>() {
        @Override
        public RahmenBean createFromParcel(Parcel in) {
            return new RahmenBean(in);
        }

        @Override
        public RahmenBean[] newArray(int size) {
            return new RahmenBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be written here and read in the Parcel constructor at the same
        // position.
        dest.writeInt(id);
        dest.writeString(img);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeDouble(price);
        dest.writeInt(num);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }


    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public double getPrice() {
        return price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
