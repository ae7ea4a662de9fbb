/*
 * Carries a status, error text and an info object giving the amount to pay and the order number.
 */
package com.eltalin.baidushenghuo.bean;

public class OrderBackBean {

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
         * Boxed, so null when no amount was set, and unboxing it then throws NullPointerException.
         */
        private Double mustPayMoney;
        private String orderNo;

        public Double getMustPayMoney() {
            return mustPayMoney;
        }

        public String getOrderNo() {
            return orderNo;
        }
    }
}
