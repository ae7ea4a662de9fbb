/*
 * Holds a status and a list of shop entries with id, names, image, buy count and two numeric
 * codes; unlike most response classes here it has no error field.
 */
package com.eltalin.baidushenghuo.bean;

import java.util.List;

public class ModHomeShopHuodongBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private Long id;
        private String shopName;
        private String shopNameLang;
        private String imageUrl;
        /**
         * Integer, so a missing count reads as null rather than 0, and unboxing it for arithmetic
         * or display without a check throws NullPointerException.
         */
        private Integer userBuyCount;
        private Integer cloudShopType;
        private Integer squareId;

        public Long getId() {
            return id;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopNameLang() {
            return shopNameLang;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public Integer getUserBuyCount() {
            return userBuyCount;
        }

        public Integer getCloudShopType() {
            return cloudShopType;
        }

        public Integer getSquareId() {
            return squareId;
        }
    }
}
