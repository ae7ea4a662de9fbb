/*
 * Adds a data object to NormalBean. data holds three strings, txnStatus, bizOrderNumber and
 * walletSerialNumber, and is null until set. Both the outer and the nested class carry @Keep, so
 * code shrinking leaves them and their members in place.
 */
package com.talrelor.pay.tools.http.bean.response;

import android.support.annotation.Keep;

@Keep
public class AsynchronousResponse extends NormalBean {

    private AsynchronousDataBean data;

    public AsynchronousDataBean getData() {
        return data;
    }

    public void setData(AsynchronousDataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer AsynchronousResponse instance.
     */
    @Keep
    public static class AsynchronousDataBean {
        private String txnStatus;
        private String bizOrderNumber;
        private String walletSerialNumber;

        public String getBizOrderNumber() {
            return bizOrderNumber;
        }

        public String getTxnStatus() {
            return txnStatus;
        }

        public String getWalletSerialNumber() {
            return walletSerialNumber;
        }

        public void setBizOrderNumber(String bizOrderNumber) {
            this.bizOrderNumber = bizOrderNumber;
        }

        public void setTxnStatus(String txnStatus) {
            this.txnStatus = txnStatus;
        }

        public void setWalletSerialNumber(String walletSerialNumber) {
            this.walletSerialNumber = walletSerialNumber;
        }
    }
}
