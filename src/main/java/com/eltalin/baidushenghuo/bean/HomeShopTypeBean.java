/*
 * Wraps a status and a list of entries, each with an id, name, description, image, link fields,
 * code and an attached shop-info object. Entries can be filled by a binder or built directly
 * through the two constructors and the id, name and image setters.
 */
package com.eltalin.baidushenghuo.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

public class HomeShopTypeBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private Long id;
        private String name;
        private String descs;
        private String imageUrl;
        private Integer linkType;
        private String link;
        private String code;
        private ShopInfoBean shopInfo;

        /**
         * Declaring the two-argument constructor removes Java's implicit default one, so this
         * empty constructor is what lets a binder create an entry before filling its fields.
         */
        public DataBean() {
        }

        /**
         * Sets only id and name; every other field starts as null.
         */
        public DataBean(Long id, String name) {
            this.id = id;
            this.name = name;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescs() {
            return descs;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public Integer getLinkType() {
            return linkType;
        }

        public String getLink() {
            return link;
        }

        public String getCode() {
            return code;
        }

        public ShopInfoBean getShopInfo() {
            return shopInfo;
        }

        /**
         * Has no fields and ignores every unknown property, so Jackson turns any shopInfo object
         * into an empty instance instead of failing; getShopInfo is null when shopInfo is absent
         * or null.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class ShopInfoBean {
        }
    }
}
