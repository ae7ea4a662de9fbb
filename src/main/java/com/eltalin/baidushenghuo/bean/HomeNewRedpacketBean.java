/*
 * Carries a response made of an int status, an error string and an info object holding a single
 * price, and exposes these only through getters.
 */
package com.eltalin.baidushenghuo.bean;

public class HomeNewRedpacketBean {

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
         * Boxed, so getPrice returns null when no price was set.
         */
        private Double price;

        public Double getPrice() {
            return price;
        }
    }
}
