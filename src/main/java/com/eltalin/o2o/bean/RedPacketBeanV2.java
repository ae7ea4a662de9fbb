/*
 * Read-only reply for a share red packet. Status and error wrap an InfoBean holding the validity
 * window and the shared amount.
 */
package com.eltalin.o2o.bean;

/**
 * 分享红包：有效期 startTime 到 endTime，sharePrice 是分享得到的金额。
 */
public class RedPacketBeanV2 {

    private Integer status;
    private String error;
    private InfoBean info;

    public Integer getStatus() {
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
         * The values are boxed, so check for null before unboxing them to compare times or show
         * the amount.
         */
        private Long startTime;
        private Long endTime;
        private Double sharePrice;

        public Long getStartTime() {
            return startTime;
        }

        public Long getEndTime() {
            return endTime;
        }

        public Double getSharePrice() {
            return sharePrice;
        }
    }
}
