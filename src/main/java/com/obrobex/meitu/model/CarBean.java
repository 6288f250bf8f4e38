/*
 * Parcelable cart item that carries thirteen fields between components. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, and CREATOR wraps that
 * constructor. After construction, only selected and num can be changed. Other fields are
 * read-only here and stay at their defaults on an instance made with the no-argument constructor.
 */
package com.obrobex.meitu.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A cart item. str is the JSON list of its photos (id and count), specId the print size
 * (0: none), color the print kind, wid the work it was made from.
 */
public class CarBean implements Parcelable {
    private int id;
    private boolean selected;
    private String img;
    private String name;
    private String paper;
    private int photoNum;
    private int num;
    private double price;
    private String str;
    private int specId;
    private int color;
    private String desc;
    private String wid;

    public CarBean() {
    }

    /**
     * Must mirror writeToParcel field by field: int, byte, three strings, two ints, double,
     * string, two ints, two strings. Reordering one side alone shifts every later read onto the
     * wrong value.
     */
    protected CarBean(Parcel in) {
        id = in.readInt();
        // The boolean travels as one byte; writeToParcel sends 1 or 0, and any nonzero byte reads
        // back as true.
        selected = in.readByte() != 0;
        img = in.readString();
        name = in.readString();
        paper = in.readString();
        photoNum = in.readInt();
        num = in.readInt();
        price = in.readDouble();
        str = in.readString();
        specId = in.readInt();
        color = in.readInt();
        desc = in.readString();
        wid = in.readString();
    }

    /**
     * Android looks this field up by the name CREATOR to rebuild instances; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<CarBean> CREATOR = new Creator<CarBean>() {
        @Override
        public CarBean createFromParcel(Parcel in) {
            return new CarBean(in);
        }

        @Override
        public CarBean[] newArray(int size) {
            return new CarBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means writing it here and reading it in the Parcel constructor at the
        // same position.
        dest.writeInt(id);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(img);
        dest.writeString(name);
        dest.writeString(paper);
        dest.writeInt(photoNum);
        dest.writeInt(num);
        dest.writeDouble(price);
        dest.writeString(str);
        dest.writeInt(specId);
        dest.writeInt(color);
        dest.writeString(desc);
        dest.writeString(wid);
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getPaper() {
        return paper;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public int getNum() {
        return num;
    }

    /**
     * Together with setSelected, this is the only way to change an existing item; quantity changes
     * happen here, not through a new instance.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public double getPrice() {
        return price;
    }

    public String getStr() {
        return str;
    }

    public int getSpecId() {
        return specId;
    }

    public int getColor() {
        return color;
    }

    public String getDesc() {
        return desc;
    }

    public String getWid() {
        return wid;
    }
}
