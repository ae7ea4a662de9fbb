/*
 * Carries an about-page reply: a status code and a list of entries holding the app name, phone,
 * note, company and support texts and URLs, with Integer show flags beside the company, support
 * and message parts.
 */
package com.eltalin.baidushenghuo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Nothing here writes status or data, so until the object is filled from outside they stay 0 and
 * null.
 */
public class AboutAsBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable and built only from String and Integer fields, so a DataBean can go through
     * Java serialization whole, while the outer bean cannot.
     */
    public static class DataBean implements Serializable {

        private String appName;
        private String serviceTel;
        private String note1;
        private String company;
        /**
         * The isShow flags are Integer, so they read null when unset and unboxing that null throws
         * NullPointerException.
         */
        private Integer isShowCompany;
        private String technicalSupport;
        private Integer isShowTechnicalSupport;
        private String techSupportUrl;
        private Integer isShowMsg;
        private String msgImageUrl;
        private String msgTechnicalSupport;
        private String msgUrl;

        public String getAppName() {
            return appName;
        }

        public String getServiceTel() {
            return serviceTel;
        }

        public String getNote1() {
            return note1;
        }

        public String getCompany() {
            return company;
        }

        public Integer getIsShowCompany() {
            return isShowCompany;
        }

        public String getTechnicalSupport() {
            return technicalSupport;
        }

        public Integer getIsShowTechnicalSupport() {
            return isShowTechnicalSupport;
        }

        public String getTechSupportUrl() {
            return techSupportUrl;
        }

        public Integer getIsShowMsg() {
            return isShowMsg;
        }

        public String getMsgImageUrl() {
            return msgImageUrl;
        }

        public String getMsgTechnicalSupport() {
            return msgTechnicalSupport;
        }

        public String getMsgUrl() {
            return msgUrl;
        }
    }
}
