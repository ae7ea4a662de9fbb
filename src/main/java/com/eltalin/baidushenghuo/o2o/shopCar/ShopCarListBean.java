/*
 * Holds one shop's group of cart goods, with the shop's delivery options and flags used by the
 * cart screen. The constructor fixes the id, name, image, delivery flags and goods list. The
 * localized name, selection, edit, working and tax fields are filled in later through setters.
 */
package com.eltalin.baidushenghuo.o2o.shopCar;

import java.util.List;

/**
 * 购物车里按店铺分的一组商品。
 */
public class ShopCarListBean {

    private Long shopId;
    private String shopName;
    private String shopNameLang;
    private String imageUrl;
    private Integer isPeisong;
    private Integer isDaodian;
    /**
     * Stored as passed, and getGoods returns this same list, so callers that add or remove goods
     * change this shop group directly.
     */
    private List<ShopCarBean> goods;
    /**
     * Whether the whole shop is ticked; it starts false and changes only through setChoosed.
     */
    private boolean choosed;
    private boolean update;
    /**
     * Stays 0 until setIsWork is called.
     */
    private int isWork;
    private Double shopTaxRate;
    private Boolean supportMuchShopOrder;

    public ShopCarListBean(Long shopId, String shopName, String imageUrl, Integer isPeisong, Integer isDaodian,
                           List<ShopCarBean> goods) {
        this.shopId = shopId;
        this.shopName = shopName;
        this.imageUrl = imageUrl;
        this.isPeisong = isPeisong;
        this.isDaodian = isDaodian;
        this.goods = goods;
    }

    public Long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopNameLang() {
        return shopNameLang;
    }

    public void setShopNameLang(String shopNameLang) {
        this.shopNameLang = shopNameLang;
    }

    public Integer getIsPeisong() {
        return isPeisong;
    }

    public Integer getIsDaodian() {
        return isDaodian;
    }

    public List<ShopCarBean> getGoods() {
        return goods;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public int getIsWork() {
        return isWork;
    }

    public void setIsWork(int isWork) {
        this.isWork = isWork;
    }

    public void setShopTaxRate(Double shopTaxRate) {
        this.shopTaxRate = shopTaxRate;
    }

    public Boolean getSupportMuchShopOrder() {
        return supportMuchShopOrder;
    }

    public void setSupportMuchShopOrder(Boolean supportMuchShopOrder) {
        this.supportMuchShopOrder = supportMuchShopOrder;
    }
}
