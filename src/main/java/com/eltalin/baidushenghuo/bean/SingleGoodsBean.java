/*
 * Wraps a status code, error text and an InfoBean describing one goods item. The InfoBean holds
 * ids, name and nameLang, descs and descsLang, images, prices, stock, purchase limits, ingredient
 * and flavor strings, its shop and several lists. The item and its nested spec and image records
 * implement Serializable, and Java serialization also writes every object they refer to. Most
 * fields are read through getters only. Stock, check stock, the image URL and each spec's mark,
 * number and select values have setters, so those are the parts callers can change after the
 * object exists.
 */
package com.eltalin.baidushenghuo.bean;

import com.eltalin.baidushenghuo.bean.guigeBean.ZYGoodsAttrVOListData;

import java.io.Serializable;
import java.util.List;

public class SingleGoodsBean {

    /**
     * Primitive int, so it reads 0 when never assigned; the nested Integer and Long fields read
     * null instead, and unboxing them into int or long throws NullPointerException.
     */
    private int status;
    private String error;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * Implements Serializable without declaring serialVersionUID, so the JVM computes one from the
     * class shape; adding or removing fields changes it, and copies serialized before the change
     * then fail to load.
     */
    public static class InfoBean implements Serializable {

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
         * stock and checkStock are the only item fields with setters, so callers can overwrite
         * them after the item is loaded.
         */
        private Integer stock;
        private Integer checkStock;
        private Integer isSelling;
        private Integer isMultiSpecs;
        private Integer isZhekou;
        private Integer canBuyCount;
        private Integer canBuyType;
        private Integer canBuyTimes;
        /**
         * minBuyCount and the canBuy fields are Integer and read null when unset, so comparing
         * them with a quantity needs a null check before unboxing.
         */
        private Integer minBuyCount;
        private Integer showSellCount;
        private Long sellCount;
        private Integer cloudGoodType;
        private String mainIngredient;
        private String ingredients;
        private String cookingStyle;
        private String meatOrVage;
        private String flavor;
        private String creationMethod;
        /**
         * Java serialization of this item also writes this shop object, and throws
         * NotSerializableException if its class is not serializable.
         */
        private ShopInfoBean.InfoBean shopInfo;
        /**
         * Public, unlike its siblings, so code can read or replace the list directly as well as
         * through getGoodsAttrVOList.
         */
        public List<ZYGoodsAttrVOListData> goodsAttrVOList;
        private List<GoodsSpecsListBean> goodsSpecsList;
        private List<goodsSpecsValListBean> goodsSpecsValList;
        private List<GoodsImagesListBean> goodsImagesList;
        /**
         * Reuses the price-number element type nested in GoodsBean instead of declaring one here.
         */
        private List<GoodsBean.DataBean.GoodsListBean.NumPriceBean> goodsPriceNumberList;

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

        public Integer getStock() {
            return stock;
        }

        public void setStock(Integer stock) {
            this.stock = stock;
        }

        public Integer getCheckStock() {
            return checkStock;
        }

        public void setCheckStock(Integer checkStock) {
            this.checkStock = checkStock;
        }

        public Integer getIsSelling() {
            return isSelling;
        }

        public Integer getIsMultiSpecs() {
            return isMultiSpecs;
        }

        public Integer getIsZhekou() {
            return isZhekou;
        }

        public Integer getCanBuyCount() {
            return canBuyCount;
        }

        public Integer getCanBuyType() {
            return canBuyType;
        }

        public Integer getCanBuyTimes() {
            return canBuyTimes;
        }

        public Integer getMinBuyCount() {
            return minBuyCount;
        }

        public Integer getShowSellCount() {
            return showSellCount;
        }

        public Long getSellCount() {
            return sellCount;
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

        public String getCookingStyle() {
            return cookingStyle;
        }

        public String getMeatOrVage() {
            return meatOrVage;
        }

        public String getFlavor() {
            return flavor;
        }

        public String getCreationMethod() {
            return creationMethod;
        }

        public ShopInfoBean.InfoBean getShopInfo() {
            return shopInfo;
        }

        public List<ZYGoodsAttrVOListData> getGoodsAttrVOList() {
            return goodsAttrVOList;
        }

        public List<GoodsSpecsListBean> getGoodsSpecsList() {
            return goodsSpecsList;
        }

        public List<goodsSpecsValListBean> getGoodsSpecsValList() {
            return goodsSpecsValList;
        }

        public List<GoodsImagesListBean> getGoodsImagesList() {
            return goodsImagesList;
        }

        /**
         * Returns the stored list itself, not a copy, so changes to the returned list change this
         * item.
         */
        public List<GoodsBean.DataBean.GoodsListBean.NumPriceBean> getGoodsPriceNumberList() {
            return goodsPriceNumberList;
        }

        /**
         * Per-spec record: server-side fields are read through getters, and three primitive
         * fields, markId, number and select, have setters and start at 0, 0 and false.
         */
        public static class GoodsSpecsListBean implements Serializable {

            private Long id;
            private String name;
            private String nameLang;
            private Double price;
            private Double originalPrice;
            private Double packetPrice;
            private String weight;
            private Integer stock;
            private Integer checkStock;
            private Long goodsId;
            /**
             * Primitive, so a spec that was never given a mark or a number holds 0, not null.
             */
            private int markId;
            private int number;
            private boolean select;

            public Long getId() {
                return id;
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

            public Double getOriginalPrice() {
                return originalPrice;
            }

            public Double getPacketPrice() {
                return packetPrice;
            }

            public String getWeight() {
                return weight;
            }

            public Integer getStock() {
                return stock;
            }

            public Integer getCheckStock() {
                return checkStock;
            }

            public Long getGoodsId() {
                return goodsId;
            }

            public int getMarkId() {
                return markId;
            }

            public void setMarkId(int markId) {
                this.markId = markId;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        /**
         * Declares no fields, so its instances carry no data.
         */
        public static class goodsSpecsValListBean implements Serializable {
        }

        /**
         * Image record with a type code and a URL; only the URL has a setter, so it can be
         * rewritten after loading.
         */
        public static class GoodsImagesListBean implements Serializable {

            private Integer type;
            private String url;

            public Integer getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
