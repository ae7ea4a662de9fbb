/*
 * Read-only holder for a status code and a list of DataBean entries, each with a status name, a
 * second name variant and a Long creation time.
 */
package com.eltalin.baidushenghuo.bean.order;

import java.util.List;

public class OrderStatus {

    private int status;
    /**
     * Null until filled; getData returns this list itself, not a copy.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String orderStatusName;
        private String orderStatusNameLang;
        private Long createTime;

        public String getOrderStatusName() {
            return orderStatusName;
        }

        public String getOrderStatusNameLang() {
            return orderStatusNameLang;
        }

        public Long getCreateTime() {
            return createTime;
        }
    }
}
