/*
 * Has only setters, so nothing in this class reads the three ids back; they leave the object
 * through field-based conversion, and since Gson omits null fields by default an unset id is left
 * out of the JSON.
 */
package com.eltalin.baidushenghuo.bean;

/**
 * 自取下单时选的店铺规格，Gson 转成 shopSpecsInfoJson。
 */
public class OrderShopSpecsBean {

    private Long shopId;
    private Long specsId;
    private Long specsTypeId;

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public void setSpecsId(Long specsId) {
        this.specsId = specsId;
    }

    public void setSpecsTypeId(Long specsTypeId) {
        this.specsTypeId = specsTypeId;
    }
}
