/*
 * Read-only mapping of the activity-zone response: a status, then activities, each with a list of
 * entry images holding id, name, description, image URL and link settings.
 */
package com.eltalin.easyinfo.bean;

import java.util.List;

/**
 * 便民信息首页的活动专区：每个活动有一组入口图（shopTypeList），
 * 入口 isLink 为 1 时按 linkType 打开 link（1 网页，8 富文本，11 分类列表）。
 */
public class EasyInfoActivityBean {

    /**
     * Numeric here, unlike the string status of most other easy-info beans, so compare it as an
     * Integer.
     */
    private Integer status;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One activity; only its entry list is mapped.
     */
    public static class DataBean {

        private List<ShopTypeListBean> shopTypeList;

        public List<ShopTypeListBean> getShopTypeList() {
            return shopTypeList;
        }

        public static class ShopTypeListBean {

            private Long id;
            private String name;
            private String descs;
            private String imageUrl;
            /**
             * isLink and linkType are boxed and may be null, so compare them with equals or check
             * for null before unboxing to int.
             */
            private Integer isLink;
            private Integer linkType;
            private String link;

            public Long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDescs() {
                return descs;
            }

            public String getImageUrl() {
                return imageUrl;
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
        }
    }
}
