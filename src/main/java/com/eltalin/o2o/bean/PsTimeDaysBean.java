/*
 * Describes one selectable day: day and week labels, a millisecond timestamp kept as a string, a
 * year-month-day string and the DeliveryTimeBean list for that day. It implements Parcelable so it
 * can travel in an Android Parcel, but writeToParcel and the Parcel constructor handle only day,
 * week and timeMillis.
 */
package com.eltalin.o2o.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 *@Package com.eltalin.o2o.bean
 *@Description 时间记录Bean
 */
public class PsTimeDaysBean implements Parcelable {
    private String day;
    private String week;
    private String timeMillis;

    private String yearMounthAndDay;

    public String getYearMounthAndDay() {
        return yearMounthAndDay;
    }

    public void setYearMounthAndDay(String yearMounthAndDay) {
        this.yearMounthAndDay = yearMounthAndDay;
    }

    private ArrayList<DeliveryTimeBean> deliveryTimeBeans;

    public ArrayList<DeliveryTimeBean> getDeliveryTimeBeans() {
        return deliveryTimeBeans;
    }

    public void setDeliveryTimeBeans(ArrayList<DeliveryTimeBean> deliveryTimeBeans) {
        this.deliveryTimeBeans = deliveryTimeBeans;
    }

    public String getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(String timeMillis) {
        this.timeMillis = timeMillis;
    }

    public PsTimeDaysBean() {
    }

    public PsTimeDaysBean(String day, String week) {
        this.day = day;
        this.week = week;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.day);
        dest.writeString(this.week);
        dest.writeString(this.timeMillis);
    }

    /**
     * Reads the three strings in the order they were written, so a copy rebuilt from a Parcel has
     * yearMounthAndDay and deliveryTimeBeans set to null.
     */
    protected PsTimeDaysBean(Parcel in) {
        this.day = in.readString();
        this.week = in.readString();
        this.timeMillis = in.readString();
    }

    /**
     * Parcel readers look up this static field by name to rebuild instances and typed arrays;
     * newArray returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<PsTimeDaysBean> CREATOR = new Parcelable.Creator<PsTimeDaysBean>() {
        @Override
        public PsTimeDaysBean createFromParcel(Parcel source) {
            return new PsTimeDaysBean(source);
        }

        @Override
        public PsTimeDaysBean[] newArray(int size) {
            return new PsTimeDaysBean[size];
        }
    };
}
