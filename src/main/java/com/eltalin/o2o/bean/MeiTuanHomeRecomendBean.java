/*
 * Holds a mixed recommendation list. Each entry implements MultiItemEntity, so a multi-type
 * BaseQuickAdapter picks a layout per row from getItemType and then reads either shop or goods.
 */
package com.eltalin.o2o.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;

import java.util.List;

/**
 * 首页推荐：店铺和商品混在一个列表里，type 0 是店铺（shop），1 是商品（goods）。
 */
public class MeiTuanHomeRecomendBean {

    private Integer status;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements MultiItemEntity {

        private Integer type;
        private ShopListBeanV2.DataBean shop;
        private SingleGoodsBean.InfoBean goods;

        public Integer getType() {
            return type;
        }

        public ShopListBeanV2.DataBean getShop() {
            return shop;
        }

        /**
         * Lets code replace the shop held by an entry after it is built.
         */
        public void setShop(ShopListBeanV2.DataBean shop) {
            this.shop = shop;
        }

        public SingleGoodsBean.InfoBean getGoods() {
            return goods;
        }

        /**
         * 列表的行类型就是 type；没有 type 的按店铺行显示。
         */
        @Override
        public int getItemType() {
            // The null check avoids unboxing a null. Any other value passes through unchanged, for
            // example type 2 returns 2, so the adapter needs a layout registered for every type it
            // receives.
            return type == null ? 0 : type;
        }
    }
}
