/*
 * Holds three strings, bizOrderNumber, mid and mOrderNo, set and read through plain accessors.
 * @Keep stops code shrinking from removing or renaming the class and its members.
 */
package com.talrelor.pay.tools.http.bean;

import android.support.annotation.Keep;

@Keep
public class AsynchronousParamBean {
    private String bizOrderNumber;
    private String mid;
    private String mOrderNo;

    public String getBizOrderNumber() {
        return bizOrderNumber;
    }

    public String getMid() {
        return mid;
    }

    public String getmOrderNo() {
        return mOrderNo;
    }

    public void setBizOrderNumber(String bizOrderNumber) {
        this.bizOrderNumber = bizOrderNumber;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setmOrderNo(String mOrderNo) {
        this.mOrderNo = mOrderNo;
    }
}
