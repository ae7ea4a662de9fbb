/*
 * Holds a shop's discount combinations, grouped under names. The goods in each combination reuse
 * EgglaHomeClassGoods.DataBean, so code that shows category goods can show combination goods as
 * well.
 */
package com.eltalin.o2o.bean;

import java.util.List;

/**
 * 店铺的满减组合，按分类分组：每组有名称和若干商品组合，每个组合有商品、原价合计和实付金额。
 */
public class MjBean {

    private Integer status;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private List<GoodsComposesBean> goodsComposes;

        public String getName() {
            return name;
        }

        public List<GoodsComposesBean> getGoodsComposes() {
            return goodsComposes;
        }

        public static class GoodsComposesBean {

            /**
             * Both amounts are Double and may be null. Arithmetic on them, such as 30.0 - 25.5, is
             * floating point and should be rounded before it is shown.
             */
            private Double totalPrice;
            private Double mustPayMoney;
            private List<EgglaHomeClassGoods.DataBean> goods;

            public Double getTotalPrice() {
                return totalPrice;
            }

            public Double getMustPayMoney() {
                return mustPayMoney;
            }

            public List<EgglaHomeClassGoods.DataBean> getGoods() {
                return goods;
            }
        }
    }
}
