/*
 * Holds the same six advert fields as AdvertisementBean.DataBean but exposes only setters, so
 * outside code can fill an instance yet read it back only through reflection.
 */
package com.eltalin.baidushenghuo.bean;

/**
 * 启动广告，由 SysDBUtils 存在本地。
 */
public class AdvertisementTabelBean {

    private String imageUrl;
    private String descs;
    private Integer type;
    private Integer isLink;
    private String link;
    private Integer linkType;

    /**
     * One setter per field; each stores its argument as given, null included.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setIsLink(Integer isLink) {
        this.isLink = isLink;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkType(Integer linkType) {
        this.linkType = linkType;
    }
}
