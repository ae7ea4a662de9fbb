/*
 * Maps JSON for Jackson: a status code and a list of data entries, each holding a list of shop
 * type entries with text, images, link settings, a code and shop info. Every level has getters and
 * setters, so Jackson can fill it through the setters and callers can change any field afterwards.
 * The ignoreUnknown flag on each class lets Jackson skip JSON keys that have no matching property
 * instead of failing.
 */
package com.eltalin.baidushenghuo.bean.home;

import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Without ignoreUnknown, Jackson by default throws on any JSON property the class does not
 * declare; the annotation is repeated on each nested class because it applies only to the class it
 * marks.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityBean {

    /**
     * Primitive int, so JSON without a status key deserializes to 0.
     */
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DataBean {

        /**
         * Null, not empty, when the key is absent, so code that iterates it needs a null check
         * first.
         */
        private List<ShopTypeListBean> shopTypeList;

        public List<ShopTypeListBean> getShopTypeList() {
            return shopTypeList;
        }

        public void setShopTypeList(List<ShopTypeListBean> shopTypeList) {
            this.shopTypeList = shopTypeList;
        }

        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class ShopTypeListBean {

            private Long id;
            private String name;
            private String descs;
            private String imageUrl;
            private String pageTopImageUrl;
            /**
             * isLink and linkType are Integer, so a missing key leaves null, and unboxing either
             * to int then throws NullPointerException.
             */
            private Integer isLink;
            private Integer linkType;
            /**
             * link, link2 and link3 are three separate string slots, each with its own getter and
             * setter.
             */
            private String link;
            private String link2;
            private String link3;
            private String code;
            /**
             * Typed with a class nested inside HomeShopTypeBean, so the JSON shape of this object
             * follows that class's properties.
             */
            private HomeShopTypeBean.DataBean.ShopInfoBean shopInfo;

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

            public void setDescs(String descs) {
                this.descs = descs;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getPageTopImageUrl() {
                return pageTopImageUrl;
            }

            public void setPageTopImageUrl(String pageTopImageUrl) {
                this.pageTopImageUrl = pageTopImageUrl;
            }

            public Integer getIsLink() {
                return isLink;
            }

            public void setIsLink(Integer isLink) {
                this.isLink = isLink;
            }

            public Integer getLinkType() {
                return linkType;
            }

            public void setLinkType(Integer linkType) {
                this.linkType = linkType;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getLink2() {
                return link2;
            }

            public void setLink2(String link2) {
                this.link2 = link2;
            }

            public String getLink3() {
                return link3;
            }

            public void setLink3(String link3) {
                this.link3 = link3;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public HomeShopTypeBean.DataBean.ShopInfoBean getShopInfo() {
                return shopInfo;
            }

            public void setShopInfo(HomeShopTypeBean.DataBean.ShopInfoBean shopInfo) {
                this.shopInfo = shopInfo;
            }
        }
    }
}
