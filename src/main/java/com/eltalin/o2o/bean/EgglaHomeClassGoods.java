/*
 * Holds a list of goods under a status code, with each item's prices, stock, purchase limits, spec
 * lists and images. MjBean reuses DataBean for the goods in a combination, so changing a field
 * here changes both. goodsSpecsValListBean is also used by EgglaSearchBean.
 */
package com.eltalin.o2o.bean;

import com.eltalin.baidushenghuo.bean.GoodsBean;

import java.util.List;

/**
 * 分类下的商品列表（Eggla 首页、店铺二级分类、满减组合里的商品都用它）。
 */
public class EgglaHomeClassGoods {

    private Integer status;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Every numeric field is boxed and may be null. Unboxing a null value, as in stock > 0, throws
     * NullPointerException. Comparing two Integers with == compares references: it may seem to
     * work for small values such as 1, but usually fails for values such as 1000.
     */
    public static class DataBean {

        private Long id;
        private Long shopId;
        private Long categoryId;
        private String name;
        private String nameLang;
        private String descs;
        private String descsLang;
        /**
         * Prices are Double, so arithmetic on them is binary floating point. For example, 0.1 +
         * 0.2 gives 0.30000000000000004, which needs rounding before it is shown or compared.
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
         * The element type is borrowed from GoodsBean in another package, so this list has the
         * same shape as the one in that bean.
         */
        private List<GoodsBean.DataBean.GoodsListBean.NumPriceBean> goodsPriceNumberList;
        private List<GoodsSpecsListBean> goodsSpecsList;
        /**
         * Whatever the field name says, each element is a goodsSpecsValListBean, which holds only
         * a name.
         */
        private List<goodsSpecsValListBean> goodsAttrVOList;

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

        /**
         * Like the other list getters, this returns the stored list itself, so edits made through
         * it change this bean; it is null when not set.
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

        /**
         * 商品规格（多规格商品的一种规格）。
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
         * 商品的自选属性值。
         */
        public static class goodsSpecsValListBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
