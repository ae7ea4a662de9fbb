/*
 * Holds a status and integral settings in public boxed fields with no accessors, so absent values
 * read as null.
 */
package com.eltalin.baidushenghuo.bean;

public class IntegralData {

    public Integer status;
    public InfoBean info;

    public static class InfoBean {

        public Integer isOpenIntegral;
        public Integer isOpenOffset;
        public Double eachOffsetCash;
        public Long integral;
    }
}
