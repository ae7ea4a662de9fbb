/*
 * Read-only reply for a home-page shop section: a status, an InfoBean with the section title, and
 * a list of shop records. Each record carries a few display fields and a list of goods that expose
 * only an image address. No class here has setters or Parcel support, so nothing writes the fields
 * after parsing.
 */
package com.eltalin.o2o.bean;

import java.util.List;

/**
 * 首页的限时/优选店铺列表：info.name 是栏目标题，data 是店铺，每个店铺可带几件商品。
 */
public class TimeShopListBean {

    private Integer status;
    private InfoBean info;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class InfoBean {

        private String name;

        public String getName() {
            return name;
        }
    }

    public static class DataBean {

        /**
         * A String here, whereas ShopListBeanV2.DataBean uses a Long id, so code handling both
         * must convert between them.
         */
        private String id;
        private String shopName;
        private String shopNameLang;
        private String imageUrl;
        /**
         * The counts and ids are boxed, so unbox them only after a null check, because a missing
         * key leaves null.
         */
        private Integer showOrderCounts;
        private Integer monthOrderCount;
        private Integer cloudShopType;
        private Integer squareId;
        private List<GoodsInfoVOListBean> goodsInfoVOList;

        public String getId() {
            return id;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopNameLang() {
            return shopNameLang;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public Integer getShowOrderCounts() {
            return showOrderCounts;
        }

        public Integer getMonthOrderCount() {
            return monthOrderCount;
        }

        public Integer getCloudShopType() {
            return cloudShopType;
        }

        public Integer getSquareId() {
            return squareId;
        }

        public List<GoodsInfoVOListBean> getGoodsInfoVOList() {
            return goodsInfoVOList;
        }

        /**
         * A separate, smaller class from ShopListBeanV2.DataBean.GoodsInfoVOListBean, holding only
         * the image address.
         */
        public static class GoodsInfoVOListBean {

            private String imageUrl;

            public String getImageUrl() {
                return imageUrl;
            }
        }
    }
}
