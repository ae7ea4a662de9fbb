/*
 * Holds a status, error text and a list of DataBean entries, each with ids, type, price values,
 * end time, used flag and a chosen marker. Unlike most beans here it has a setter for every field,
 * implements Serializable at both levels, and both classes ignore unknown JSON properties when
 * read by Jackson.
 */
package com.eltalin.baidushenghuo.bean;

import java.io.Serializable;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * ignoreUnknown lets Jackson skip response keys that have no matching property instead of failing
 * the whole read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RedEnvelopesBean implements Serializable {

    private int status;
    private String error;
    /**
     * Because the outer class is Serializable, this list must hold Serializable elements, which
     * DataBean is, and the List implementation itself must be serializable too, as ArrayList is.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DataBean implements Serializable {

        private Long id;
        private Long shopId;
        private String shopUsername;
        private int packetType;
        private Double price;
        private Double priceRang;
        /**
         * endTime, isUsed and packetType are primitives and read as 0 when absent, unlike the
         * boxed id and price fields, which read as null.
         */
        private long endTime;
        private int isUsed;
        /**
         * Starts as false so a new entry reads as not chosen; setting it to null makes isChoosed
         * return null, and using that in an if statement unboxes and throws NullPointerException.
         */
        private Boolean choosed = false;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Long getShopId() {
            return shopId;
        }

        public void setShopId(Long shopId) {
            this.shopId = shopId;
        }

        public String getShopUsername() {
            return shopUsername;
        }

        public void setShopUsername(String shopUsername) {
            this.shopUsername = shopUsername;
        }

        public int getPacketType() {
            return packetType;
        }

        public void setPacketType(int packetType) {
            this.packetType = packetType;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public Double getPriceRang() {
            return priceRang;
        }

        public void setPriceRang(Double priceRang) {
            this.priceRang = priceRang;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public int getIsUsed() {
            return isUsed;
        }

        public void setIsUsed(int isUsed) {
            this.isUsed = isUsed;
        }

        /**
         * Returns Boolean rather than boolean, so the result can be null after setChoosed(null) or
         * a bound null value.
         */
        public Boolean isChoosed() {
            return choosed;
        }

        public void setChoosed(Boolean choosed) {
            this.choosed = choosed;
        }
    }
}
