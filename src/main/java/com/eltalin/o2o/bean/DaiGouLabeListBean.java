/*
 * Holds a list of labels, each with a name and an image URL, alongside a status code and an error
 * string.
 */
package com.eltalin.o2o.bean;

import java.util.List;

/**
 * 代购标签。
 */
public class DaiGouLabeListBean {

    /**
     * status is a boxed Integer, so compare it with equals or intValue(); using == against another
     * Integer compares references, not values.
     */
    private Integer status;
    private String error;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String imageUrl;

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
