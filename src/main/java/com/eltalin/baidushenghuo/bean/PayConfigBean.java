/*
 * Carries payment settings: an int status, error text and an info object with app identifiers, one
 * enable flag per payment option, a note, and lp and cc prefixed settings. Only getters are
 * provided; isAliAble and isWxAble are int while the other flags are Integer, so they differ in
 * how a missing value reads.
 */
package com.eltalin.baidushenghuo.bean;

public class PayConfigBean {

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
         * wxAppId and wxAppSecret are plain strings stored with the rest of the config and
         * returned unchanged.
         */
        private String wxAppId;
        private String wxAppSecret;
        /**
         * Primitive int, so a missing value reads as 0, which cannot be told from an explicit 0.
         */
        private int isAliAble;
        private int isWxAble;
        /**
         * These flags are Integer, so a missing one reads as null; a check written as flag == 1
         * unboxes and throws NullPointerException on null, while Integer.valueOf(1).equals(flag)
         * returns false.
         */
        private Integer isApacAble;
        private Integer isCDeliveryAble;
        private Integer isStripeAble;
        private Integer isPaypalAble;
        private Integer isTransitAble;
        private Integer isCreditAble;
        private Integer isWalletAble;
        private Integer isWoPayAble;
        private Integer isLinepayAble;
        private Integer isPaypayAble;
        private String showNote;
        private String lpNotifyUrl;
        private String lpMid;
        /**
         * lpCurrency is Integer while ccCurrency below is a String, so the two currency settings
         * need different handling.
         */
        private Integer lpCurrency;
        private String ccCurrency;
        private String ccLive;
        private String ccNotifyUrl;
        private String ccToken;
        /**
         * ccUseRate is kept as a String, so numeric use needs parsing, e.g.
         * Double.parseDouble("1.5") gives 1.5, while a null or non-numeric value makes that call
         * throw.
         */
        private String ccUseRate;

        public String getWxAppId() {
            return wxAppId;
        }

        public String getWxAppSecret() {
            return wxAppSecret;
        }

        public int getIsAliAble() {
            return isAliAble;
        }

        public int getIsWxAble() {
            return isWxAble;
        }

        public Integer getIsApacAble() {
            return isApacAble;
        }

        public Integer getIsCDeliveryAble() {
            return isCDeliveryAble;
        }

        public Integer getIsStripeAble() {
            return isStripeAble;
        }

        public Integer getIsPaypalAble() {
            return isPaypalAble;
        }

        public Integer getIsTransitAble() {
            return isTransitAble;
        }

        public Integer getIsCreditAble() {
            return isCreditAble;
        }

        public Integer getIsWalletAble() {
            return isWalletAble;
        }

        public Integer getIsWoPayAble() {
            return isWoPayAble;
        }

        public Integer getIsLinepayAble() {
            return isLinepayAble;
        }

        public Integer getIsPaypayAble() {
            return isPaypayAble;
        }

        public String getShowNote() {
            return showNote;
        }

        public String getLpNotifyUrl() {
            return lpNotifyUrl;
        }

        public String getLpMid() {
            return lpMid;
        }

        public Integer getLpCurrency() {
            return lpCurrency;
        }

        public String getCcCurrency() {
            return ccCurrency;
        }

        public String getCcLive() {
            return ccLive;
        }

        public String getCcNotifyUrl() {
            return ccNotifyUrl;
        }

        public String getCcToken() {
            return ccToken;
        }

        public String getCcUseRate() {
            return ccUseRate;
        }
    }
}
