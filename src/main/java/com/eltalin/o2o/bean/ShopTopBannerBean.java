/*
 * Read-only reply listing top banner images. Status and error wrap a list whose entries hold only
 * an image address.
 */
package com.eltalin.o2o.bean;

import java.util.List;

/**
 * 店铺首页顶部轮播图。
 */
public class ShopTopBannerBean {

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

        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
