/*
 * Holds a goods reply: status, error and a list of groups, each with names and descriptions in two
 * forms, a required flag and its goods. Each goods entry carries ids, three image URLs, prices,
 * stock and purchase limits, number-based price tiers, specs and attributes. NumPriceBean orders
 * tiers by minNumber so a caller can sort the tier list before picking a tier, and markId and
 * number are the only fields outside code can both change and read back.
 */
package com.eltalin.baidushenghuo.bean;

import com.eltalin.o2o.bean.EgglaSearchBean;

import java.util.List;

public class GoodsBean {

    /**
     * status is Integer, so an unset value reads null; comparing it with an int unboxes and throws
     * NullPointerException.
     */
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

    /**
     * One group of goods; goodsList reads null when unset, which differs from an empty group.
     */
    public static class DataBean {

        private Long id;
        private String name;
        /**
         * Each text comes as a plain field and a Lang field; this class holds both and picks
         * neither.
         */
        private String nameLang;
        private String descs;
        private String descsLang;
        private Integer isRequired;
        private List<GoodsListBean> goodsList;

        public Long getId() {
            return id;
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

        public Integer getIsRequired() {
            return isRequired;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        /**
         * A single goods entry; only markId, number and limitCount can be set through the class,
         * every other field is read-only here.
         */
        public static class GoodsListBean {

            private Long id;
            private Long shopId;
            private Long categoryId;
            /**
             * specsId sits beside goodsSpecsList and isMultiSpecs; nothing here checks that they
             * agree.
             */
            private Long specsId;
            private String name;
            private String nameLang;
            private String descs;
            private String descsLang;
            /**
             * Three image URLs are kept separately; none falls back to another in this class.
             */
            private String imageUrl;
            private String imageUrlB;
            private String imageThumbnailUrl;
            /**
             * Boxed Double, so an unset price reads null, not 0.0.
             */
            private Double price;
            private Double originalPrice;
            private Double packetPrice;
            private String weight;
            /**
             * Flags and counts here are Integer; a null value unboxed in a condition such as
             * isMultiSpecs == 1 throws NullPointerException.
             */
            private Integer isMultiSpecs;
            private Integer isZhekou;
            private Integer sellCount;
            private Integer stock;
            private Integer checkStock;
            /**
             * Purchase limits are kept as given; this class enforces none of them.
             */
            private Integer canBuyType;
            private Integer canBuyCount;
            private Integer canBuyTimes;
            private Integer minBuyCount;
            private Integer cloudGoodType;
            private String mainIngredient;
            private String ingredients;
            /**
             * The getter hands back this same list, so sorting it in place reorders the tiers
             * stored in the bean.
             */
            private List<NumPriceBean> goodsPriceNumberList;
            /**
             * Element type comes from EgglaSearchBean's nested specs class.
             */
            private List<EgglaSearchBean.InfoBean.GoodsBean.GoodsSpecsListBean> goodsSpecsList;
            private List<GoodsAttrVOListBean> goodsAttrVOList;
            /**
             * markId and number have getter and setter, limitCount a setter only.
             */
            private Integer markId;
            private Integer number;
            private Integer limitCount;

            public Long getId() {
                return id;
            }

            public Long getShopId() {
                return shopId;
            }

            public Long getCategoryId() {
                return categoryId;
            }

            public Long getSpecsId() {
                return specsId;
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

            public String getImageThumbnailUrl() {
                return imageThumbnailUrl;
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

            public Integer getIsMultiSpecs() {
                return isMultiSpecs;
            }

            public Integer getIsZhekou() {
                return isZhekou;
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

            public Integer getCloudGoodType() {
                return cloudGoodType;
            }

            public String getMainIngredient() {
                return mainIngredient;
            }

            public String getIngredients() {
                return ingredients;
            }

            public List<NumPriceBean> getGoodsPriceNumberList() {
                return goodsPriceNumberList;
            }

            public List<EgglaSearchBean.InfoBean.GoodsBean.GoodsSpecsListBean> getGoodsSpecsList() {
                return goodsSpecsList;
            }

            public List<GoodsAttrVOListBean> getGoodsAttrVOList() {
                return goodsAttrVOList;
            }

            public Integer getMarkId() {
                return markId;
            }

            public void setMarkId(Integer markId) {
                this.markId = markId;
            }

            public Integer getNumber() {
                return number;
            }

            public void setNumber(Integer number) {
                this.number = number;
            }

            public void setLimitCount(Integer limitCount) {
                this.limitCount = limitCount;
            }

            /**
             * List.sort and Collections.sort are stable, so tiers with equal minNumber keep their
             * input order under this ordering.
             */
            public static class NumPriceBean implements Comparable<NumPriceBean> {

                private Integer minNumber;
                /**
                 * maxNumber is boxed and plays no part in ordering.
                 */
                private Integer maxNumber;
                private Double scalePrice;

                public Integer getMinNumber() {
                    return minNumber;
                }

                public Integer getMaxNumber() {
                    return maxNumber;
                }

                public Double getScalePrice() {
                    return scalePrice;
                }

                /**
                 * 按起购数量从小到大排，调用方取最后一个满足的阶梯。
                 */
                @Override
                public int compareTo(NumPriceBean o) {
                    // A null minNumber counts as 0: tiers with minNumber 10, null and 5 sort as
                    // null, 5, 10.
                    int a = minNumber == null ? 0 : minNumber;
                    int b = o.minNumber == null ? 0 : o.minNumber;
                    // Integer.compare avoids the overflow that a - b would hit, as with a =
                    // 2147483647 and b = -1.
                    return Integer.compare(a, b);
                }
            }

            /**
             * Holds only an attribute name.
             */
            public static class GoodsAttrVOListBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
