/*
 * Same shape as AsynchronousResponse: NormalBean plus a data object, here holding status,
 * bizOrderNumber and qrcode strings, each null until set. Both classes are marked @Keep.
 */
package com.talrelor.pay.tools.http.bean.response;

import android.support.annotation.Keep;

@Keep
public class JPPayResponse extends NormalBean {

    private PrecreateDataBean data;
    public PrecreateDataBean getData() {
        return data;
    }

    public void setData(PrecreateDataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer JPPayResponse instance.
     */
    @Keep
    public static class PrecreateDataBean {
        private String status;
        private String bizOrderNumber;
        private String qrcode;

        public String getBizOrderNumber() {
            return bizOrderNumber;
        }

        public String getQrcode() {
            return qrcode;
        }

        public String getStatus() {
            return status;
        }

        public void setBizOrderNumber(String bizOrderNumber) {
            this.bizOrderNumber = bizOrderNumber;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public void setStatus(String status) {
            this.status = status;
        }

    }
}
