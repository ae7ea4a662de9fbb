/*
 * Holds a status code, error text and a list of messages, each with an id, title, content, read
 * flag and a Long createTim.
 */
package com.eltalin.baidushenghuo.bean.min;

import java.util.List;

public class MyMessageListBean {

    private int status;
    private String error;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String _id;
        private String title;
        private String content;
        /**
         * isRead is the only message field with a setter, so a caller can change it locally; as a
         * primitive int it reads 0 when unset.
         */
        private int isRead;
        private Long createTim;

        public String get_id() {
            return _id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public Long getCreateTim() {
            return createTim;
        }
    }
}
