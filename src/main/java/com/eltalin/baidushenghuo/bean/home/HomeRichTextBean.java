/*
 * Holds a status code and a nested record carrying one detailContent string, read through getters
 * only.
 */
package com.eltalin.baidushenghuo.bean.home;

public class HomeRichTextBean {

    private int status;
    private InfoBean info;

    public int getStatus() {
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
