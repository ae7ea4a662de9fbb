/*
 * Holds a status and an info object whose detailContent holds the rich text as one string; info is
 * null when it was not set.
 */
package com.eltalin.o2o.bean;

/**
 * 商品详情（或商家故事）的富文本。
 */
public class GoodsDetailsRichTextBean {

    private Integer status;
    private InfoBean info;

    public Integer getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String detailContent;

        public String getDetailContent() {
            return detailContent;
        }
    }
}
