/*
 * Maps the home carousel response: a numeric status and a list of entries that each carry only an
 * image URL.
 */
package com.eltalin.easyinfo.bean;

import java.util.List;

/**
 * 便民信息首页顶部轮播图。
 */
public class EasyInfoHomeTopBannerBean {

    private Integer status;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
