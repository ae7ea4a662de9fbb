/*
 * Holds a shop's first-level categories under a status code. Each category carries an id, a name,
 * nameLang, an image, an isRequired flag and its list of second-level categories. Setters on both
 * category types let code build or change entries locally.
 */
package com.eltalin.o2o.bean;

import java.util.List;

/**
 * 店铺的一级分类，每个一级分类带着它的二级分类 goodsCategoryVOList。
 * 界面可能在最前面插入本地的“全部”项（id 为 -1），也会往二级分类里插入“全部”项。
 */
public class EgglaSecondaryBean {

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
         * Ids here are Integer, while categoryId in EgglaHomeClassGoods and NewSearchShopData is
         * Long, so matching needs a conversion such as id.longValue() == categoryId.longValue().
         * Integer.equals called with a Long is always false.
         */
        private Integer id;
        private String name;
        private String nameLang;
        private String imageUrl;
        /**
         * 1 表示下单时必须选这个分类的商品。
         */
        private Integer isRequired;
        private List<GoodsCategoryVOListBean> goodsCategoryVOList;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNameLang() {
            return nameLang;
        }

        public void setNameLang(String nameLang) {
            this.nameLang = nameLang;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * isRequired has no setter, so a category built locally keeps it null; check for null
         * before comparing it with 1.
         */
        public Integer getIsRequired() {
            return isRequired;
        }

        public List<GoodsCategoryVOListBean> getGoodsCategoryVOList() {
            return goodsCategoryVOList;
        }

        /**
         * Stores the given list itself, so later edits to that list show up here.
         */
        public void setGoodsCategoryVOList(List<GoodsCategoryVOListBean> goodsCategoryVOList) {
            this.goodsCategoryVOList = goodsCategoryVOList;
        }

        public static class GoodsCategoryVOListBean {

            private Integer id;
            private String name;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class BannerInfosBean {

            private String imageUrl;

            public String getImageUrl() {
                return imageUrl;
            }
        }
    }
}
