/*
 * Holds one shop goods category with a selection flag and an item count that can be changed
 * through setters. It makes a round trip through a Parcel: writeToParcel writes id, name, select
 * and num in that order, and the protected constructor, reached through CREATOR, reads them back
 * in the same order.
 */
package com.eltalin.o2o.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 店铺的一个商品分类：id、名称、是否选中、购物车里这个分类的商品件数。
 * 必选分类的列表会通过 Intent 传给商品详情，所以可打包。
 */
public class ShopCategoryBean implements Parcelable {

    private Long id;
    private String name;
    private boolean select;
    private Integer num;

    /**
     * Declared because the Parcel constructor removes Java's implicit no-argument constructor.
     * Code that creates an empty category and then calls setters needs it.
     */
    public ShopCategoryBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public Integer getNum() {
        return num;
    }

    /**
     * Takes a primitive and boxes it, so after any call num is non-null; before any call, getNum
     * returns null.
     */
    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.name);
        // A primitive boolean has no null state, so one byte is enough. It is read back with any
        // non-zero byte meaning true.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        dest.writeValue(this.num);
    }

    protected ShopCategoryBean(Parcel in) {
        // Reads must stay in write order and use the matching calls: readValue for the boxed id
        // and num, readString for name, readByte for select.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.select = in.readByte() != 0;
        this.num = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<ShopCategoryBean> CREATOR = new Parcelable.Creator<ShopCategoryBean>() {
        @Override
        public ShopCategoryBean createFromParcel(Parcel source) {
            return new ShopCategoryBean(source);
        }

        @Override
        public ShopCategoryBean[] newArray(int size) {
            return new ShopCategoryBean[size];
        }
    };
}
