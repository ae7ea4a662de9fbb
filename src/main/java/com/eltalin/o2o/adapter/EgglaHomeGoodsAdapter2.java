/*
 * Adds nothing to ShopSecondClassGoodsAdapter; the constructor forwards the activity and the
 * recommendation list unchanged, so all row binding lives in the parent.
 */
package com.eltalin.o2o.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.eltalin.o2o.bean.EgglaHomeClassGoods;

import java.util.List;

/**
 * Eggla购物车页"猜你喜欢"的推荐商品：行与加减、选规格的处理同ShopSecondClassGoodsAdapter
 */
public class EgglaHomeGoodsAdapter2 extends ShopSecondClassGoodsAdapter {

    public EgglaHomeGoodsAdapter2(Activity activity, @Nullable List<EgglaHomeClassGoods.DataBean> data) {
        super(activity, data);
    }
}
