/*
 * Holds a page of evaluations: status and error, totalCount and size counts, and entries with
 * reviewer, anonymity flag, time, star score, comment, four image URLs, an extra string and the
 * related shop record.
 */
package com.eltalin.baidushenghuo.bean;

import com.eltalin.o2o.bean.ShopListBeanV2;

import java.util.List;

public class EvaluateListBean {

    /**
     * All three counters are Integer, so an unset one reads null and unboxing it throws
     * NullPointerException.
     */
    private Integer status;
    private String error;
    private Integer totalCount;
    private Integer size;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public Integer getSize() {
        return size;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String createUser;
        private String signPhoto;
        /**
         * Primitive int, so an unset value reads 0.
         */
        private int isUnknownName;
        /**
         * Boxed, so an entry without a time or star reads null rather than 0.
         */
        private Long createTime;
        private Float star;
        private String comment;
        /**
         * Four fixed image slots rather than a list; an unset slot reads null, so code showing
         * images checks each one.
         */
        private String image1Url;
        private String image2Url;
        private String image3Url;
        private String image4Url;
        private String extra1;
        /**
         * Reuses the shop DataBean from ShopListBeanV2 rather than a local type.
         */
        private ShopListBeanV2.DataBean shopInfo;

        public String getName() {
            return name;
        }

        public String getCreateUser() {
            return createUser;
        }

        public String getSignPhoto() {
            return signPhoto;
        }

        public int getIsUnknownName() {
            return isUnknownName;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public Float getStar() {
            return star;
        }

        public String getComment() {
            return comment;
        }

        public String getImage1Url() {
            return image1Url;
        }

        public String getImage2Url() {
            return image2Url;
        }

        public String getImage3Url() {
            return image3Url;
        }

        public String getImage4Url() {
            return image4Url;
        }

        public String getExtra1() {
            return extra1;
        }

        public ShopListBeanV2.DataBean getShopInfo() {
            return shopInfo;
        }
    }
}
