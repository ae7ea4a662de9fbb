/*
 * Maps a string status and a list of note entries; check that the list is non-null and non-empty
 * before reading the first entry.
 */
package com.eltalin.easyinfo.bean;

import java.util.List;

/**
 * 便民信息的公告（免责声明）：显示第一条的 note。
 */
public class EasyInfoMZBean {

    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String note;

        public String getNote() {
            return note;
        }
    }
}
