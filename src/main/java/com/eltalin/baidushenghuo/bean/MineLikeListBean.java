/*
 * Holds a status, error text and a list of entries, each pairing a shop id with a nested shop-info
 * object carrying the name and three boxed numeric codes.
 */
package com.eltalin.baidushenghuo.bean;

import java.util.List;

public class MineLikeListBean {

    private int status;
    private String error;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The id sits on the entry, not inside ShopInfoBean, so code that needs both reads
         * getShopId and getShopInfo separately.
         */
        private Long shopId;
        private ShopInfoBean shopInfo;

        public Long getShopId() {
            return shopId;
        }

        public ShopInfoBean getShopInfo() {
            return shopInfo;
        }

        public static class ShopInfoBean {

            private String shopName;
            /**
             * These three are Integer, so each may be null and needs a check before unboxing.
             */
            private Integer shopCategory;
            private Integer cloudShopType;
            private Integer squareId;

            public String getShopName() {
                return shopName;
            }

            public Integer getShopCategory() {
                return shopCategory;
            }

            public Integer getCloudShopType() {
                return cloudShopType;
            }

            public Integer getSquareId() {
                return squareId;
            }
        }
    }
}
