/*
 * Holds tax amounts: a total for the goods, an amount for delivery, and one entry per goods keyed
 * by goodsId, so a goods row finds its own tax by matching that id. All amounts are Double and may
 * be null.
 */
package com.eltalin.o2o.bean;

import java.util.List;

/**
 * 税费：商品税费合计、配送费税费和每个商品的税费。
 */
public class GoodsRateBean {

    private Integer status;
    private InfoBean info;

    public Integer getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private Double totalGoodsTaxMoney2;
        private Double deliveryTaxMoney2;
        private List<OrderGoodsBean> orderGoods;

        public Double getTotalGoodsTaxMoney2() {
            return totalGoodsTaxMoney2;
        }

        public Double getDeliveryTaxMoney2() {
            return deliveryTaxMoney2;
        }

        public List<OrderGoodsBean> getOrderGoods() {
            return orderGoods;
        }

        public static class OrderGoodsBean {

            /**
             * goodsId is a Long, so compare it with equals or longValue(), because == on two Long
             * objects compares references.
             */
            private Long goodsId;
            private Double goodsTaxMoney2;

            public Long getGoodsId() {
                return goodsId;
            }

            public Double getGoodsTaxMoney2() {
                return goodsTaxMoney2;
            }
        }
    }
}
