package com.eltalin.baidushenghuo.assistant;

import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;

/**
 * 商品详情里某一规格加减后的回调
 */
public interface onCallSingleListener {

    /**
     * @param type 1 加，2 减
     */
    void updateProduct(ShopCarBean product, int type);
}
