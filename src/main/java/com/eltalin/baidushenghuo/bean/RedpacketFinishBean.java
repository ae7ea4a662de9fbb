/*
 * Holds a status code, error text and one nested record with an id, start and end times and a
 * price, all read through getters only; nothing in the class assigns its own fields.
 */
package com.eltalin.baidushenghuo.bean;

public class RedpacketFinishBean {

    /**
     * Integer, so it reads null rather than 0 when never set.
     */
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

        private Long id;
        private Long startTime;
        private Long endTime;
        private Double price;

        public Long getId() {
            return id;
        }

        public Long getStartTime() {
            return startTime;
        }

        public Long getEndTime() {
            return endTime;
        }

        public Double getPrice() {
            return price;
        }
    }
}
