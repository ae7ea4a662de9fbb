/*
 * Carries a status, error text and an info object listing seven image URLs, all read only through
 * getters.
 */
package com.eltalin.baidushenghuo.bean;

public class LincenseBean {

    /**
     * Primitive int, so a response without a status reads as 0 rather than null.
     */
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

        private String buzzLicImageUrl;
        private String foodLicImageUrl;
        private String healthLicImageUrl;
        /**
         * These three field names begin with capitals and the getters keep that spelling, so a
         * binder matching keys to field names needs the keys written exactly this way.
         */
        private String IDCardAImageUrl;
        private String IDCardBImageUrl;
        private String IDCardHImageUrl;
        private String healthCertImageUrl;

        public String getBuzzLicImageUrl() {
            return buzzLicImageUrl;
        }

        public String getFoodLicImageUrl() {
            return foodLicImageUrl;
        }

        public String getHealthLicImageUrl() {
            return healthLicImageUrl;
        }

        public String getIDCardAImageUrl() {
            return IDCardAImageUrl;
        }

        public String getIDCardBImageUrl() {
            return IDCardBImageUrl;
        }

        public String getIDCardHImageUrl() {
            return IDCardHImageUrl;
        }

        public String getHealthCertImageUrl() {
            return healthCertImageUrl;
        }
    }
}
