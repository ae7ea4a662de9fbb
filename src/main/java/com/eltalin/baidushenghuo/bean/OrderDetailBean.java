/*
 * Describes one order in detail: an int status plus an InfoBean holding order flags, shop, buyer
 * and postman contact data, coordinates, money values, timestamps and four nested collections or
 * objects. GoodsBean rows appear both in InfoBean.goods and inside each OrderInfoListBean entry,
 * which pairs a shop name with its own goods list. GameAwardBean and HxAccountInfoVOBean hang off
 * InfoBean as a list and a single object. Values are exposed through getters, except
 * goodsAttrVals, which is a public field.
 */
package com.eltalin.baidushenghuo.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBean {

    /**
     * Primitive, so a missing status reads as 0.
     */
    private int status;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String orderNo;
        /**
         * Order state arrives both as a numeric code and as display names; nothing here derives
         * one from the other, so they are only as consistent as the data that filled them.
         */
        private Integer orderStatus;
        private String orderStatusName;
        private String orderStatusNameLang;
        private Integer orderType;
        /**
         * These flags are boxed Integers, so each can be null when absent; comparing one to an int
         * literal with == unboxes it and throws NullPointerException on null.
         */
        private Integer isZiQu;
        private Integer isComment;
        private Integer isRefundApply;
        private Integer isPartCancelApply;
        private Integer isFreeGoodOrder;
        private String reBackReason;
        private Integer settlementCycle;
        private String shopName;
        private String shopNameLang;
        private String shopImageUrl;
        private String shopPhone;
        /**
         * Two coordinate pairs: shopLat and shopLng for the shop, and lat and lng alongside the
         * address, city and province fields; all four are Double and may be null.
         */
        private Double shopLat;
        private Double shopLng;
        private Double lat;
        private Double lng;
        private String address;
        private String city;
        private String province;
        private String buyer;
        private String telephone;
        /**
         * The capital M in postManUsername differs from postmanPhone and postmanImageUrl below; it
         * is part of the field name, so renaming it changes the key a field-based binder looks
         * for.
         */
        private String postManUsername;
        private String postmanPhone;
        private String postmanImageUrl;
        /**
         * Money values are Double, so sums such as deliveryPrice plus packetPrice follow binary
         * rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004; each is also null when absent.
         */
        private Double deliveryPrice;
        private Double deliveryTaxMoney2;
        private Double packetPrice;
        /**
         * totalPrice is stored as its own field; this class does not compute it from goods or
         * delivery values.
         */
        private Double totalPrice;
        private Integer totalCount;
        private Long integral;
        private Integer canJuCount;
        private String note;
        private String payType;
        /**
         * Timestamps are boxed Long values stored as given; this class fixes no unit or time zone,
         * and any of them can be null.
         */
        private Long createTime;
        private Long payTime;
        private Long shopFinishTime;
        private Long postmanFinishTime;
        private Long ziQuTime;
        private String verifyCode;
        private Integer shopSelfPost;
        /**
         * Top-level goods list; the same GoodsBean type also fills each OrderInfoListBean's goods,
         * so code that shows one kind of row can show the other.
         */
        private List<GoodsBean> goods;
        /**
         * List of GameAwardBean entries, null when absent.
         */
        private List<GameAwardBean> gameAward;
        /**
         * Single object grouping shop and postman usernames and names, separate from the flat
         * postManUsername field above.
         */
        private HxAccountInfoVOBean hxAccountInfoVO;
        /**
         * Each entry pairs a shop name with its own goods, giving a per-shop grouping next to the
         * flat goods list.
         */
        private List<OrderInfoListBean> orderInfoList;

        public String getOrderNo() {
            return orderNo;
        }

        public Integer getOrderStatus() {
            return orderStatus;
        }

        public String getOrderStatusName() {
            return orderStatusName;
        }

        public String getOrderStatusNameLang() {
            return orderStatusNameLang;
        }

        public Integer getOrderType() {
            return orderType;
        }

        public Integer getIsZiQu() {
            return isZiQu;
        }

        public Integer getIsComment() {
            return isComment;
        }

        public Integer getIsRefundApply() {
            return isRefundApply;
        }

        public Integer getIsPartCancelApply() {
            return isPartCancelApply;
        }

        public Integer getIsFreeGoodOrder() {
            return isFreeGoodOrder;
        }

        public String getReBackReason() {
            return reBackReason;
        }

        public Integer getSettlementCycle() {
            return settlementCycle;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopNameLang() {
            return shopNameLang;
        }

        public String getShopImageUrl() {
            return shopImageUrl;
        }

        public String getShopPhone() {
            return shopPhone;
        }

        public Double getShopLat() {
            return shopLat;
        }

        public Double getShopLng() {
            return shopLng;
        }

        public Double getLat() {
            return lat;
        }

        public Double getLng() {
            return lng;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getProvince() {
            return province;
        }

        public String getBuyer() {
            return buyer;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getPostManUsername() {
            return postManUsername;
        }

        public String getPostmanPhone() {
            return postmanPhone;
        }

        public String getPostmanImageUrl() {
            return postmanImageUrl;
        }

        public Double getDeliveryPrice() {
            return deliveryPrice;
        }

        public Double getDeliveryTaxMoney2() {
            return deliveryTaxMoney2;
        }

        public Double getPacketPrice() {
            return packetPrice;
        }

        public Double getTotalPrice() {
            return totalPrice;
        }

        public Integer getTotalCount() {
            return totalCount;
        }

        public Long getIntegral() {
            return integral;
        }

        public Integer getCanJuCount() {
            return canJuCount;
        }

        public String getNote() {
            return note;
        }

        public String getPayType() {
            return payType;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public Long getPayTime() {
            return payTime;
        }

        public Long getShopFinishTime() {
            return shopFinishTime;
        }

        public Long getPostmanFinishTime() {
            return postmanFinishTime;
        }

        public Long getZiQuTime() {
            return ziQuTime;
        }

        public String getVerifyCode() {
            return verifyCode;
        }

        public Integer getShopSelfPost() {
            return shopSelfPost;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public List<GameAwardBean> getGameAward() {
            return gameAward;
        }

        public HxAccountInfoVOBean getHxAccountInfoVO() {
            return hxAccountInfoVO;
        }

        public List<OrderInfoListBean> getOrderInfoList() {
            return orderInfoList;
        }

        /**
         * Implements Serializable, and its fields are String, Double or Integer, which are
         * Serializable too, so an instance or an ArrayList of them can go through Java
         * serialization; InfoBean and the other nested types do not implement it.
         */
        public static class GoodsBean implements Serializable {

            private String name;
            private String nameLang;
            private String imageUrl;
            private String specs;
            /**
             * Public and without a getter, unlike the other fields here, so code reads it directly
             * as a field.
             */
            public String goodsAttrVals;
            private Double goodsPrice;
            private Integer totalCount;
            /**
             * totalPrice is stored per row next to goodsPrice and totalCount; nothing here checks
             * that it equals goodsPrice times totalCount, e.g. 12.5 times 2 giving 25.0.
             */
            private Double totalPrice;
            private Double goodsTaxMoney2;
            /**
             * Boxed count that can be null, kept apart from totalCount so both figures stay
             * available.
             */
            private Integer backTotalCount;

            public String getName() {
                return name;
            }

            public String getNameLang() {
                return nameLang;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getSpecs() {
                return specs;
            }

            public Double getGoodsPrice() {
                return goodsPrice;
            }

            public Integer getTotalCount() {
                return totalCount;
            }

            public Double getTotalPrice() {
                return totalPrice;
            }

            public Double getGoodsTaxMoney2() {
                return goodsTaxMoney2;
            }

            public Integer getBackTotalCount() {
                return backTotalCount;
            }
        }

        public static class GameAwardBean {

            /**
             * gameType is primitive and reads as 0 when absent, while award is boxed and reads as
             * null.
             */
            private int gameType;
            private Double award;

            public int getGameType() {
                return gameType;
            }

            public Double getAward() {
                return award;
            }
        }

        public static class HxAccountInfoVOBean {

            private String shopUsername;
            private String shopName;
            private String postmanUsername;
            private String postmanName;

            public String getShopUsername() {
                return shopUsername;
            }

            public String getShopName() {
                return shopName;
            }

            public String getPostmanUsername() {
                return postmanUsername;
            }

            public String getPostmanName() {
                return postmanName;
            }
        }

        /**
         * Carries only the two shop names and a goods list, with no shop id or coordinates, so
         * those come from InfoBean.
         */
        public static class OrderInfoListBean {

            private String shopName;
            private String shopNameLang;
            private List<GoodsBean> goods;

            public String getShopName() {
                return shopName;
            }

            public String getShopNameLang() {
                return shopNameLang;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }
        }
    }
}
