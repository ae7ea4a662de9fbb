package com.eltalin.baidushenghuo.o2o.shopCar;

/**
 * 购物车商品加减、删除店铺的回调。
 */
public interface onCallBackListener {

    /**
     * @param type 1 加，2 减
     */
    void updateProduct(ShopCarBean product, int type);

    /**
     * @param isXianGou 是否需要先查限购
     */
    void updateProduct(ShopCarBean product, int type, boolean isXianGou);

    void delShop(Long shopId);
}
