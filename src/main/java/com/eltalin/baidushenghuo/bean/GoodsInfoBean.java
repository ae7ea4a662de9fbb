/*
 * Describes one order line: shop, goods and specs ids, attribute values, unit price, count, line
 * total and a free-goods flag.
 */
package com.eltalin.baidushenghuo.bean;

/**
 * 下单时提交的商品行，Gson 转成 goodsInfoJson 发给服务器。
 */
public class GoodsInfoBean {

    private Long shopId;
    private Long goodsId;
    private Long specsId;
    private String goodsAttrVals;
    private Double goodsPrice;
    private Integer totalCount;
    private Double totalPrice;
    private Integer isFreeGoods;

    public GoodsInfoBean() {
    }

    /**
     * Takes every field except isFreeGoods, which stays null and so is left out of Gson output
     * unless setIsFreeGoods runs.
     */
    public GoodsInfoBean(Long shopId, Long goodsId, Long specsId, String goodsAttrVals, Double goodsPrice,
                         Integer totalCount, Double totalPrice) {
        this.shopId = shopId;
        this.goodsId = goodsId;
        this.specsId = specsId;
        this.goodsAttrVals = goodsAttrVals;
        this.goodsPrice = goodsPrice;
        this.totalCount = totalCount;
        this.totalPrice = totalPrice;
    }

    /**
     * Setting goodsPrice or totalCount does not recompute totalPrice; the three are stored
     * independently.
     */
    public void setGoodsPrice(Double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public void setIsFreeGoods(Integer isFreeGoods) {
        this.isFreeGoods = isFreeGoods;
    }
}
