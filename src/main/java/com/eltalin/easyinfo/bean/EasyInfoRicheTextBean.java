/*
 * Maps a numeric status and one info object that holds the page body in detailContent; info may be
 * null, so check it before reading.
 */
package com.eltalin.easyinfo.bean;

/**
 * 富文本页面的内容。
 */
public class EasyInfoRicheTextBean {

    private Integer status;
    private InfoBean info;

    public Integer getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String detailContent;

        public String getDetailContent() {
            return detailContent;
        }
    }
}
