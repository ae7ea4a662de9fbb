/*
 * Holds a country name and phone string and can be passed between Android components as a
 * Parcelable.
 */
package com.eltalin.baidushenghuo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CountryListBean implements Parcelable {

    private String name;
    private String phone;

    /**
     * Required once the Parcel constructor exists, since Java then adds no default constructor.
     */
    public CountryListBean() {
    }

    /**
     * Reads name then phone, the order writeToParcel writes them; swapping either side would put
     * the phone into name and the name into phone.
     */
    protected CountryListBean(Parcel in) {
        this.name = in.readString();
        this.phone = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are held.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.phone);
    }

    public static final Parcelable.Creator<CountryListBean> CREATOR = new Parcelable.Creator<CountryListBean>() {
        @Override
        public CountryListBean createFromParcel(Parcel source) {
            return new CountryListBean(source);
        }

        @Override
        public CountryListBean[] newArray(int size) {
            return new CountryListBean[size];
        }
    };
}
