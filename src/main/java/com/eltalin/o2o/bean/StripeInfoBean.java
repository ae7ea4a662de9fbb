/*
 * Read-only reply for a Stripe payment. Status and error wrap an InfoBean holding returnStat and a
 * url.
 */
package com.eltalin.o2o.bean;

/**
 * Stripe 支付的返回：returnStat 为 "0" 时要打开 url 去付款，为 "1" 时已付完。
 */
public class StripeInfoBean {

    private Integer status;
    private String error;
    private InfoBean info;

    public Integer getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        /**
         * returnStat is a String, so compare it with equals; a missing key leaves it null.
         */
        private String returnStat;
        private String url;

        public String getReturnStat() {
            return returnStat;
        }

        public String getUrl() {
            return url;
        }
    }
}
