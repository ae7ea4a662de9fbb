/*
 * Holds a status, error text and a list of order summaries; each DataBean repeats many
 * OrderDetailBean.InfoBean fields and adds shop id, username, appointment fields, five cost
 * settings and its own GoodsBean list. That GoodsBean is a separate type from the one in
 * OrderDetailBean: it carries goodsId and packetPrice but no specs or tax fields, so the two
 * cannot be swapped.
 */
package com.eltalin.baidushenghuo.bean;

import java.io.Serializable;
import java.util.List;

public class OrderListBean {

    /**
     * Primitive, so a missing status reads as 0.
     */
    private int status;
    private String error;
    /**
     * Null when no list was set, so iterating it without a check throws NullPointerException; an
     * empty list is a different case that iterates zero times.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String orderNo;
        private Long createTime;
        private Double totalPrice;
        private Integer orderStatus;
        private String orderStatusName;
        private String orderStatusNameLang;
        private Integer orderType;
        private Integer isZiQu;
        private Integer isComment;
        private Integer isRefundApply;
        private Integer isPartCancelApply;
        private Integer settlementCycle;
        /**
         * shopId appears here, though OrderDetailBean.InfoBean has no such field.
         */
        private Long shopId;
        private String shopName;
        private String shopNameLang;
        private String shopImageUrl;
        private String shopPhone;
        private Integer shopSelfPost;
        /**
         * username and postManUsername are separate fields; the second keeps the capital M
         * spelling also used in OrderDetailBean.
         */
        private String username;
        private String postManUsername;
        private String postmanPhone;
        private Double lat;
        private Double lng;
        private Double deliveryPrice;
        /**
         * Appointment fields are a boxed flag, a boxed int and a string, stored as given; this
         * class does not parse appointAfterTime.
         */
        private Integer isAppointment;
        private Integer appointAfterDate;
        private String appointAfterTime;
        /**
         * These five Double values are stored as given; no cost is computed from them here, and
         * each may be null.
         */
        private Double freeYunFei;
        private Double freeYunFeiMoney;
        private Double fixedCost;
        private Double withinDistance;
        private Double oneKmCost;
        /**
         * Timestamps are boxed Long and may be null; their unit is not fixed by this class.
         */
        private Long payTime;
        private Long shopFinishTime;
        private Long postmanFinishTime;
        /**
         * Holds this file's own GoodsBean, not OrderDetailBean.GoodsBean.
         */
        private List<GoodsBean> goods;

        public String getOrderNo() {
            return orderNo;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public Double getTotalPrice() {
            return totalPrice;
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

        public Integer getSettlementCycle() {
            return settlementCycle;
        }

        public Long getShopId() {
            return shopId;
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

        public Integer getShopSelfPost() {
            return shopSelfPost;
        }

        public String getUsername() {
            return username;
        }

        public String getPostManUsername() {
            return postManUsername;
        }

        public String getPostmanPhone() {
            return postmanPhone;
        }

        public Double getLat() {
            return lat;
        }

        public Double getLng() {
            return lng;
        }

        public Double getDeliveryPrice() {
            return deliveryPrice;
        }

        public Integer getIsAppointment() {
            return isAppointment;
        }

        public Integer getAppointAfterDate() {
            return appointAfterDate;
        }

        public String getAppointAfterTime() {
            return appointAfterTime;
        }

        public Double getFreeYunFei() {
            return freeYunFei;
        }

        public Double getFreeYunFeiMoney() {
            return freeYunFeiMoney;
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

        public Long getPayTime() {
            return payTime;
        }

        public Long getShopFinishTime() {
            return shopFinishTime;
        }

        public Long getPostmanFinishTime() {
            return postmanFinishTime;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        /**
         * Serializable with only Long, String, Double and Integer fields, so instances can be
         * Java-serialized; DataBean itself does not implement Serializable, so serializing a whole
         * summary that way throws NotSerializableException.
         */
        public static class GoodsBean implements Serializable {

            private Long goodsId;
            private String name;
            private String nameLang;
            private String imageUrl;
            private Double goodsPrice;
            /**
             * Boxed count, null when absent.
             */
            private Integer totalCount;
            /**
             * packetPrice sits on each goods row here, whereas OrderDetailBean keeps packetPrice
             * on the order.
             */
            private Double packetPrice;

            public Long getGoodsId() {
                return goodsId;
            }

            public String getName() {
                return name;
            }

            public String getNameLang() {
                return nameLang;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public Double getGoodsPrice() {
                return goodsPrice;
            }

            public Integer getTotalCount() {
                return totalCount;
            }

            public Double getPacketPrice() {
                return packetPrice;
            }
        }
    }
}
