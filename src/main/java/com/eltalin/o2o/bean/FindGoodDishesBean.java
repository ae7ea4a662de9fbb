/*
 * Holds a status and a list of goods whose item type, SingleGoodsBean.InfoBean, is also used for
 * the goods rows of MeiTuanHomeRecomendBean.
 */
package com.eltalin.o2o.bean;

import com.eltalin.baidushenghuo.bean.SingleGoodsBean;

import java.util.List;

/**
 * 发现好菜：商品列表。
 */
public class FindGoodDishesBean {

    private Integer status;
    private List<SingleGoodsBean.InfoBean> data;

    public Integer getStatus() {
        return status;
    }

    public List<SingleGoodsBean.InfoBean> getData() {
        return data;
    }
}
