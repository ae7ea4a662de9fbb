/*
 * Holds the footprint list response: a status and a list of entries, each carrying ids and the
 * visited shop's info as a ShopListBeanV2.DataBean.
 */
package com.eltalin.o2o.activity.shop.foot;

import com.eltalin.o2o.bean.ShopListBeanV2;

import java.util.List;

/**
 * 足迹（浏览过的店铺）列表。length、distancePrice 由界面按当前位置算好后填入，
 * checked 是编辑模式下的勾选状态，都不来自服务器。
 */
public class FootData {

    /**
     * Boxed Integer, so comparing it with an int needs a null check first, or unboxing throws.
     */
    private Integer status;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private Long id;
        private Long shopId;
        private ShopListBeanV2.DataBean shopInfoAndGameVO;
        /**
         * Stays null until setLength is called for the entry.
         */
        private Double length;
        private Double distancePrice;
        /**
         * Primitive boolean, so every entry starts unchecked until setChecked is called.
         */
        private boolean checked;

        public Long getId() {
            return id;
        }

        public Long getShopId() {
            return shopId;
        }

        public ShopListBeanV2.DataBean getShopInfoAndGameVO() {
            return shopInfoAndGameVO;
        }

        public Double getLength() {
            return length;
        }

        public void setLength(Double length) {
            this.length = length;
        }

        public void setDistancePrice(Double distancePrice) {
            this.distancePrice = distancePrice;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
