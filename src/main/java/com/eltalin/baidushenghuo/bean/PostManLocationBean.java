/*
 * Carries a status, error text and an info object with one latitude and longitude pair.
 */
package com.eltalin.baidushenghuo.bean;

public class PostManLocationBean {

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
         * Both are Double, so either may be null and must be checked before unboxing.
         */
        private Double lat;
        private Double lng;

        public Double getLat() {
            return lat;
        }

        public Double getLng() {
            return lng;
        }
    }
}
