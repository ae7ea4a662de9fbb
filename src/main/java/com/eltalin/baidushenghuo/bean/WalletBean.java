/*
 * Holds a status code, error text and a nested record of an amount to pay and an order number, all
 * read-only.
 */
package com.eltalin.baidushenghuo.bean;

public class WalletBean {

    private int status;
    private String error;
    private InfoBean info;

    public int getStatus() {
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
         * Primitive double, so it reads 0.0 when never set.
         */
        private double mustPayMoney;
        private String orderNo;

        public double getMustPayMoney() {
            return mustPayMoney;
        }

        public String getOrderNo() {
            return orderNo;
        }
    }
}
