/*
 * Holds an advert reply: status, error and a list of adverts with image, text, type and link
 * settings.
 */
package com.eltalin.baidushenghuo.bean;

import java.util.List;

public class AdvertisementBean {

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

    /**
     * Has the same six fields and types as AdvertisementTabelBean, but only getters and no
     * Serializable marker.
     */
    public static class DataBean {

        private String imageUrl;
        private String descs;
        /**
         * The three Integer fields read null when unset.
         */
        private Integer type;
        private Integer isLink;
        private String link;
        private Integer linkType;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getDescs() {
            return descs;
        }

        public Integer getType() {
            return type;
        }

        public Integer getIsLink() {
            return isLink;
        }

        public String getLink() {
            return link;
        }

        public Integer getLinkType() {
            return linkType;
        }
    }
}
