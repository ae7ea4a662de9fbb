/*
 * Holds a saved-card list response: a status code plus card rows, each with an id, card number,
 * expiry date, CVV and default flag, all read through getters after deserialization.
 */
package com.eltalin.o2o.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 已保存的信用卡。一张卡会通过 Intent 传给编辑界面，所以 DataBean 可序列化。
 */
public class TransitListBean {

    private Integer status;
    /**
     * May be null when the response has no data field, so check it before iterating.
     */
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private Integer id;
        private String cardNumber;
        private String expirationDate;
        private String cvv;
        /**
         * 1 表示默认卡。
         */
        private Integer isDefault;

        public Integer getId() {
            return id;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getExpirationDate() {
            return expirationDate;
        }

        public String getCvv() {
            return cvv;
        }

        public Integer getIsDefault() {
            return isDefault;
        }
    }
}
