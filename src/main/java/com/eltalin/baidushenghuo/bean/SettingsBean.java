/*
 * Holds a status code, error text and a nested settings record of three Integer values, all read
 * through getters only.
 */
package com.eltalin.baidushenghuo.bean;

public class SettingsBean {

    /**
     * Primitive int, so an unset status reads 0, while the Integer fields in InfoBean read null
     * and throw NullPointerException if unboxed.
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

        private Integer hasOrder;
        private Integer newUserOrderDiscountRate;
        private Integer isOpenDiscountExchangeCode;

        public Integer getHasOrder() {
            return hasOrder;
        }

        public Integer getNewUserOrderDiscountRate() {
            return newUserOrderDiscountRate;
        }

        public Integer getIsOpenDiscountExchangeCode() {
            return isOpenDiscountExchangeCode;
        }
    }
}
