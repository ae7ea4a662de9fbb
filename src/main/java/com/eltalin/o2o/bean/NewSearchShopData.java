/*
 * Holds the result of a shop search under a status and an error string. Each shop carries rating,
 * work state, order count, fee and coordinate fields, plus its activity list and the goods that
 * matched. Each matched goods item carries its own shopInfo with cloudShopType and squareId, so
 * code handling a single goods item can read those without its shop.
 */
package com.eltalin.o2o.bean;

import java.util.List;

/**
 * 搜索店铺的结果：每个店铺带着它的活动（gameList）和搜到的商品（goodsInfoVOList）。
 */
public class NewSearchShopData {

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

        /**
         * All numeric fields are boxed and stay null when not set, so unboxing isWork or squareId
         * into an int throws NullPointerException. Comparing two Integer objects with == compares
         * references, so two boxed values of 1000 are usually not ==.
         */
        private Long id;
        private String shopName;
        private String shopNameLang;
        private String imageUrl;
        private Double star;
        private Integer isWork;
        private Integer monthOrderCount;
        private Double startFree;
        private Double yunfei;
        private Double lat;
        private Double lng;
        private Double withinDistance;
        private Double fixedCost;
        private Double oneKmCost;
        private Integer cloudShopType;
        private Integer squareId;
        /**
         * Both lists stay null when not set, and their getters return the stored list itself, so
         * edits made through a getter change this bean.
         */
        private List<GameListBean> gameList;
        private List<GoodsInfoVOListBean> goodsInfoVOList;

        public Long getId() {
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

        public Double getStar() {
            return star;
        }

        public Integer getIsWork() {
            return isWork;
        }

        public Integer getMonthOrderCount() {
            return monthOrderCount;
        }

        public Double getStartFree() {
            return startFree;
        }

        public Double getYunfei() {
            return yunfei;
        }

        public Double getLat() {
            return lat;
        }

        public Double getLng() {
            return lng;
        }

        public Double getWithinDistance() {
            return withinDistance;
        }

        public Double getFixedCost() {
            return fixedCost;
        }

        public Double getOneKmCost() {
            return oneKmCost;
        }

        public Integer getCloudShopType() {
            return cloudShopType;
        }

        public Integer getSquareId() {
            return squareId;
        }

        public List<GameListBean> getGameList() {
            return gameList;
        }

        public List<GoodsInfoVOListBean> getGoodsInfoVOList() {
            return goodsInfoVOList;
        }

        /**
         * 店铺的一个活动：bossType 谁出的（2 为商家），gameType 活动类型。
         */
        public static class GameListBean {

            private Integer bossType;
            private Integer gameType;

            public Integer getBossType() {
                return bossType;
            }

            public Integer getGameType() {
                return gameType;
            }
        }

        /**
         * Goods here hold only ids, names, price, image and shopInfo, a subset of
         * EgglaHomeClassGoods.DataBean, so code written for that type cannot take these directly.
         */
        public static class GoodsInfoVOListBean {

            private Long id;
            private Long shopId;
            private Long categoryId;
            private String name;
            private String nameLang;
            private Double price;
            private String imageUrl;
            private ShopInfoBean shopInfo;

            public Long getId() {
                return id;
            }

            public Long getShopId() {
                return shopId;
            }

            public Long getCategoryId() {
                return categoryId;
            }

            public String getName() {
                return name;
            }

            public String getNameLang() {
                return nameLang;
            }

            public Double getPrice() {
                return price;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public ShopInfoBean getShopInfo() {
                return shopInfo;
            }

            /**
             * 商品所在店铺的类型：cloudShopType 店铺类型，squareId 所在广场。
             */
            public static class ShopInfoBean {

                /**
                 * These repeat the shop-level fields of the same names on DataBean, and nothing
                 * here keeps the two copies in step.
                 */
                private Integer cloudShopType;
                private Integer squareId;

                public Integer getCloudShopType() {
                    return cloudShopType;
                }

                public Integer getSquareId() {
                    return squareId;
                }
            }
        }
    }
}
