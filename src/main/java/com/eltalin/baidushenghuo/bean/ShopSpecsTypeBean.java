/*
 * Contains only a nested record pairing a Long id with a string of selected spec ids.
 */
package com.eltalin.baidushenghuo.bean;

public class ShopSpecsTypeBean {
    public static class DataBean {

        private Long id;
        private String selSpecsIds;

        public Long getId() {
            return id;
        }

        public String getSelSpecsIds() {
            return selSpecsIds;
        }
    }
}
