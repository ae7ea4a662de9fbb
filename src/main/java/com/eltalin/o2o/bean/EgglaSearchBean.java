/*
 * Holds the result of a goods search: a status, an error string and an info object with the goods
 * list. Its GoodsBean repeats the fields of EgglaHomeClassGoods.DataBean but is a separate class,
 * so one cannot be passed where the other is expected; code that shows both must copy fields or
 * handle each type. The attribute value type is shared with that class, but GoodsSpecsListBean is
 * declared again and is a distinct type.
 */
package com.eltalin.o2o.bean;

import java.util.List;

/**
 * Eggla 商品搜索的返回：info.goods 是搜到的商品。
 */
public class EgglaSearchBean {

    private Integer status;
    private String error;
    private InfoBean info;

    public Integer getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private List<GoodsBean> goods;

        /**
         * Returns the stored list itself, or null when it was not set, so edits made through it
         * change this bean.
         */
        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean {

            /**
             * All numeric fields are boxed and stay null when not set. Compare Integer flags with
             * equals or intValue(), because == on two Integers compares references: two Integer
             * objects holding 1000 are usually different objects.
             */
            private Long id;
            private Long shopId;
            private Long categoryId;
            private String name;
            private String nameLang;
            private String descs;
            private String descsLang;
            /**
             * Money is held as Double, so sums are floating point and need rounding before
             * display, for example 0.1 + 0.2 = 0.30000000000000004.
             */
            private Double price;
            private Double originalPrice;
            private Double packetPrice;
            private String weight;
            private Integer sellCount;
            private Integer stock;
            private Integer checkStock;
            private Integer canBuyType;
            private Integer canBuyCount;
            private Integer canBuyTimes;
            private Integer minBuyCount;
            private Integer isMultiSpecs;
            private Integer isZhekou;
            private Integer isHot;
            private Integer cloudGoodType;
            private String imageUrl;
            private String imageUrlB;
            /**
             * The full package name is needed here because, inside InfoBean, the simple name
             * GoodsBean means this nested class and not the bean of the same name in the other
             * package.
             */
            private List<com.eltalin.baidushenghuo.bean.GoodsBean.DataBean.GoodsListBean.NumPriceBean> goodsPriceNumberList;
            private List<GoodsSpecsListBean> goodsSpecsList;
            /**
             * The element type comes from EgglaHomeClassGoods, so code written for that bean's
             * attribute values can show these as well.
             */
            private List<EgglaHomeClassGoods.DataBean.goodsSpecsValListBean> goodsAttrVOList;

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

            public String getImageUrl() {
                return imageUrl;
            }

            public String getImageUrlB() {
                return imageUrlB;
            }

            public List<com.eltalin.baidushenghuo.bean.GoodsBean.DataBean.GoodsListBean.NumPriceBean> getGoodsPriceNumberList() {
                return goodsPriceNumberList;
            }

            public List<GoodsSpecsListBean> getGoodsSpecsList() {
                return goodsSpecsList;
            }

            public List<EgglaHomeClassGoods.DataBean.goodsSpecsValListBean> getGoodsAttrVOList() {
                return goodsAttrVOList;
            }

            /**
             * This is distinct from EgglaHomeClassGoods.DataBean.GoodsSpecsListBean even though
             * the fields match, so a list of one cannot be assigned to a list of the other.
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
        }
    }
}
