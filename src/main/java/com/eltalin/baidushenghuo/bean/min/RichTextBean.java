/*
 * Holds an Integer status and a list of entries, each pairing a title with a detailContent string;
 * getData returns null when no list was set.
 */
package com.eltalin.baidushenghuo.bean.min;

import java.util.List;

public class RichTextBean {

    private Integer status;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String detailContent;

        public String getTitle() {
            return title;
        }

        public String getDetailContent() {
            return detailContent;
        }
    }
}
