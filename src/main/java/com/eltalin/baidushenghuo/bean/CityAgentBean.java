/*
 * Carries one delivery-time string, mapped from JSON by Jackson and passed between Android
 * components as a Parcelable.
 */
package com.eltalin.baidushenghuo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CityAgentBean implements Parcelable {

    private String deliveryTime;

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument one.
     */
    public CityAgentBean() {
    }

    /**
     * Reads exactly what writeToParcel writes; adding a field means changing both methods in the
     * same order.
     */
    protected CityAgentBean(Parcel in) {
        this.deliveryTime = in.readString();
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deliveryTime);
    }

    /**
     * Android looks this creator up by the public static field name CREATOR, so the name must
     * stay.
     */
    public static final Parcelable.Creator<CityAgentBean> CREATOR = new Parcelable.Creator<CityAgentBean>() {
        @Override
        public CityAgentBean createFromParcel(Parcel source) {
            return new CityAgentBean(source);
        }

        @Override
        public CityAgentBean[] newArray(int size) {
            return new CityAgentBean[size];
        }
    };
}
