/*
 * Maps the category list that both the home header and the publish page load; each entry carries
 * an id, code, name and icon URL.
 */
package com.eltalin.easyinfo.bean;

import java.util.List;

/**
 * 便民信息的分类。status 是字符串（"1" 为成功），id 也是字符串。
 */
public class EasyInfoHomeClassBean {

    private String status;
    /**
     * Parsed with GsonFactory's Gson, so a string in place of the array leaves this null.
     */
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String code;
        private String name;
        private String imageUrl;

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
