/*
 * Holds a status code, error text and a nested record with Long start and end times, which read
 * null when unset.
 */
package com.eltalin.baidushenghuo.bean.home;

public class NewUserRedPacket {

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

        private Long startTime;
        private Long endTime;

        public Long getStartTime() {
            return startTime;
        }

        public Long getEndTime() {
            return endTime;
        }
    }
}
