/*
 * Declares only nested types: a goods record DataBean with ids, text, images, prices, stock,
 * purchase limits, flags and counts, its own shop record, and small spec and attribute records.
 * The outer class has no fields or methods, so callers work with DataBean. Every field is private
 * and has a getter but no setter. The price-number list reuses the element type nested in
 * GoodsBean.
 */
package com.eltalin.baidushenghuo.bean.home;

import com.eltalin.baidushenghuo.bean.GoodsBean;

import java.util.List;

public class PreferenceGoodsListBean {
    /**
     * Static nested, so it can be created without an outer PreferenceGoodsListBean instance.
     */
    public static class DataBean {

        private Long id;
        private Long shopId;
        private Long categoryId;
        private String name;
        private String nameLang;
        private String descs;
        private String descsLang;
        private String imageUrl;
        private String imageUrlB;
        private Double price;
        private Double originalPrice;
        private Double packetPrice;
        private String weight;
        /**
         * sellCount is Integer, so it holds at most Integer.MAX_VALUE and reads null when unset.
         */
        private Integer sellCount;
        private Integer stock;
        private Integer checkStock;
        /**
         * canBuyType, canBuyCount, canBuyTimes and minBuyCount are Integer and read null when
         * unset.
         */
        private Integer canBuyType;
        private Integer canBuyCount;
        private Integer canBuyTimes;
        private Integer minBuyCount;
        /**
         * isMultiSpecs, isZhekou and isHot are Integer flags with no boolean conversion here; they
         * read null when unset, so compare them with equals or check for null before unboxing.
         */
        private Integer isMultiSpecs;
        private Integer isZhekou;
        private Integer isHot;
        private Integer cloudGoodType;
        /**
         * Reuses the price-number element type nested in GoodsBean.DataBean.GoodsListBean.
         */
        private List<GoodsBean.DataBean.GoodsListBean.NumPriceBean> goodsPriceNumberList;
        private List<GoodsSpecsListBean> goodsSpecsList;
        /**
         * Each attribute entry here is a goodsSpecsValListBean, which carries just a name string.
         */
        private List<goodsSpecsValListBean> goodsAttrVOList;
        /**
         * Uses this file's own ShopInfoBean, so only the shop fields declared below are available.
         */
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

        public String getDescs() {
            return descs;
        }

        public String getDescsLang() {
            return descsLang;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getImageUrlB() {
            return imageUrlB;
        }

        public Double getPrice() {
            return price;
        }

        public Double getOriginalPrice() {
            return originalPrice;
        }

        public Double getPacketPrice() {
            return packetPrice;
        }

        public String getWeight() {
            return weight;
        }

        public Integer getSellCount() {
            return sellCount;
        }

        public Integer getStock() {
            return stock;
        }

        public Integer getCheckStock() {
            return checkStock;
        }

        public Integer getCanBuyType() {
            return canBuyType;
        }

        public Integer getCanBuyCount() {
            return canBuyCount;
        }

        public Integer getCanBuyTimes() {
            return canBuyTimes;
        }

        public Integer getMinBuyCount() {
            return minBuyCount;
        }

        public Integer getIsMultiSpecs() {
            return isMultiSpecs;
        }

        public Integer getIsZhekou() {
            return isZhekou;
        }

        public Integer getIsHot() {
            return isHot;
        }

        public Integer getCloudGoodType() {
            return cloudGoodType;
        }

        /**
         * Getters return the stored lists themselves, so changing a returned list changes this
         * record.
         */
        public List<GoodsBean.DataBean.GoodsListBean.NumPriceBean> getGoodsPriceNumberList() {
            return goodsPriceNumberList;
        }

        public List<GoodsSpecsListBean> getGoodsSpecsList() {
            return goodsSpecsList;
        }

        public List<goodsSpecsValListBean> getGoodsAttrVOList() {
            return goodsAttrVOList;
        }

        public ShopInfoBean getShopInfo() {
            return shopInfo;
        }

        /**
         * Shop record with delivery and fee numbers as Double, weight costs and appointAfterTime
         * as strings, and a Long expectDeliveryTime; none of its fields is primitive, so each one
         * reads null when unset.
         */
        public static class ShopInfoBean {

            private String shopName;
            private String shopNameLang;
            private Integer isPeiSong;
            private Integer isDaoDian;
            private Double lat;
            private Double lng;
            private Double yunfei;
            private Double startFree;
            private Double packetPrice;
            private String appointAfterTime;
            private Integer appointAfterDate;
            private Integer isAppointment;
            /**
             * freeYunFei, fixedCost, withinDistance and oneKmCost are Double, so arithmetic on
             * them must handle null before unboxing.
             */
            private Double freeYunFei;
            private Double fixedCost;
            private Double withinDistance;
            private Double oneKmCost;
            /**
             * The three weight fields are strings, so numeric use needs parsing, which throws
             * NumberFormatException on non-numeric text.
             */
            private String withinWeight;
            private String fixedWeightCost;
            private String oneKgWeightCost;
            private Long expectDeliveryTime;

            public String getShopName() {
                return shopName;
            }

            public String getShopNameLang() {
                return shopNameLang;
            }

            public Integer getIsPeiSong() {
                return isPeiSong;
            }

            public Integer getIsDaoDian() {
                return isDaoDian;
            }

            public Double getLat() {
                return lat;
            }

            public Double getLng() {
                return lng;
            }

            public Double getYunfei() {
                return yunfei;
            }

            public Double getStartFree() {
                return startFree;
            }

            public Double getPacketPrice() {
                return packetPrice;
            }

            public String getAppointAfterTime() {
                return appointAfterTime;
            }

            public Integer getAppointAfterDate() {
                return appointAfterDate;
            }

            public Integer getIsAppointment() {
                return isAppointment;
            }

            public Double getFreeYunFei() {
                return freeYunFei;
            }

            public Double getFixedCost() {
                return fixedCost;
            }

            public Double getWithinDistance() {
                return withinDistance;
            }

            public Double getOneKmCost() {
                return oneKmCost;
            }

            public String getWithinWeight() {
                return withinWeight;
            }

            public String getFixedWeightCost() {
                return fixedWeightCost;
            }

            public String getOneKgWeightCost() {
                return oneKgWeightCost;
            }

            public Long getExpectDeliveryTime() {
                return expectDeliveryTime;
            }
        }

        /**
         * Spec entry holding only an id and a name.
         */
        public static class GoodsSpecsListBean {

            private Long id;
            private String name;

            public Long getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * Attribute entry holding only a name; getGoodsAttrVOList returns lists of it.
         */
        public static class goodsSpecsValListBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
