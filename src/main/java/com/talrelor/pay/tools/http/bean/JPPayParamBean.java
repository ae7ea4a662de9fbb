/*
 * Extends the empty ParamentBean with the fields of a pay request: six strings and two ints.
 * srcCurr and walletType read 0 until set, and the strings read null. @Keep keeps the class and
 * member names unchanged by code shrinking. Accessor names follow the field names, giving
 * getmOrderNo for mOrderNo. The names mid and mOrderNo also appear in AsynchronousParamBean.
 */
package com.talrelor.pay.tools.http.bean;

import android.support.annotation.Keep;

@Keep
public class JPPayParamBean extends ParamentBean {
    private String amt;
    private String merchantUserId;
    private String mid;
    private String notifyURL;
    private int srcCurr;
    private String txnTime;
    private int walletType;
    private String mOrderNo;

    public String getAmt() {
        return amt;
    }

    public String getMerchantUserId() {
        return merchantUserId;
    }

    public String getMid() {
        return mid;
    }

    public String getNotifyURL() {
        return notifyURL;
    }

    public int getSrcCurr() {
        return srcCurr;
    }

    public String getTxnTime() {
        return txnTime;
    }

    public int getWalletType() {
        return walletType;
    }

    public String getmOrderNo() {
        return mOrderNo;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setMerchantUserId(String merchantUserId) {
        this.merchantUserId = merchantUserId;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setNotifyURL(String notifyURL) {
        this.notifyURL = notifyURL;
    }

    public void setSrcCurr(int srcCurr) {
        this.srcCurr = srcCurr;
    }

    public void setTxnTime(String txnTime) {
        this.txnTime = txnTime;
    }

    public void setWalletType(int walletType) {
        this.walletType = walletType;
    }

    public void setmOrderNo(String mOrderNo) {
        this.mOrderNo = mOrderNo;
    }
}
