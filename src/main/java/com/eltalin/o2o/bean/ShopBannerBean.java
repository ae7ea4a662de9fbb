/*
 * Read-only reply listing in-shop banner entries. Each DataBean holds a display type, an image
 * address and link settings, and only the image address can be replaced after parsing.
 */
package com.eltalin.o2o.bean;

import java.util.List;

/**
 * 店铺内的轮播图。type 1 的才显示；isLink 为 1、linkType 为 5 时 link 是商品 id，点击进商品。
 */
public class ShopBannerBean {

    private Integer status;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * type, isLink and linkType are boxed Integers, so a check like type == 1 unboxes and
         * throws NullPointerException when the key is missing.
         */
        private Integer type;
        private String imageUrl;
        private Integer isLink;
        private Integer linkType;
        private String link;

        public Integer getType() {
            return type;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public Integer getIsLink() {
            return isLink;
        }

        public Integer getLinkType() {
            return linkType;
        }

        public String getLink() {
            return link;
        }

        /**
         * Builds a readable dump of every field for logging; null fields print as null.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "type=" + type +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", isLink=" + isLink +
                    ", linkType=" + linkType +
                    ", link='" + link + '\'' +
                    '}';
        }
    }
}
