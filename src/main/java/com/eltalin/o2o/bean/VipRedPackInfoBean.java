/*
 * Models a response holding a status and one red packet described by InfoBean: prices for the
 * shop, the platform and sharing, payment price bounds, VIP opening prices, validity times and day
 * counts, counts, tag fields and audit fields. InfoBean implements Serializable, so an instance
 * can be written with Java serialization; the outer bean does not implement it. Each accessor only
 * reads or stores its field, and every field is boxed and null until set.
 */
package com.eltalin.o2o.bean;

import java.io.Serializable;

public class VipRedPackInfoBean {

    /**
     * Boxed, so getStatus returns null until setStatus runs.
     */
    private Integer status;
    private InfoBean info;

    public Integer getStatus() {
        return status;
    }

    /**
     * Takes a primitive int: a null Integer argument throws NullPointerException on unboxing, and
     * this setter never stores null.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Declares no serialVersionUID, so the JVM derives one from the class shape. Adding, removing
     * or retyping a field changes that value, and previously serialized instances then fail to
     * deserialize with InvalidClassException.
     */
    public static class InfoBean implements Serializable {

        private Integer bossType; //年龄标签
        private Integer gameType; //性别标签
        private String note;  //首次下单红包提示消息
        private Integer delFlag;
        private Double sharePriceRang;
        private Integer customerType;
        /**
         * payFisMaxRang and payFisMinRang are stored independently; no accessor relates them to
         * each other or to price.
         */
        private Double payFisMaxRang;
        private Integer isAlwaysActive;
        private Double price;
        private Double payFisMinRang;
        /**
         * vipOpenPrice and vipOriginOpenPrice are separate Doubles; neither is computed from the
         * other here.
         */
        private Double vipOpenPrice;
        /**
         * startTime and endTime are Long values, while canUseDays and shareValidDays are Integer;
         * nothing here converts between them.
         */
        private Long startTime;
        /**
         * id and shopId are Integer here, as are canEnjoyTimes, splitCount and totalCounts, while
         * ShopRedPacketListBean.DataBean holds the same fields as Long.
         */
        private Integer id;
        private Double priceRang;
        private Integer shopId;
        private Integer packetType;
        private Integer canEnjoyTimes;
        private Integer splitCount;
        private String updateUser;
        private Long updateTime;
        private Double platformPrice;
        private Double vipOriginOpenPrice;
        private String shopUsername;
        private Integer shareValidDays;
        private String descs;
        private Double sharePrice;
        private Double shopPrice;
        private Long createTime;
        private String name;
        private Integer canUseDays;
        private String createUser;
        private Long endTime;
        private Integer totalCounts;

        public Integer getGameType() {
            return gameType;
        }

        public void setGameType(Integer gameType) {
            this.gameType = gameType;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public Integer getBossType() {
            return bossType;
        }

        public void setBossType(Integer bossType) {
            this.bossType = bossType;
        }

        public Double getSharePriceRang() {
            return sharePriceRang;
        }

        public void setSharePriceRang(Double sharePriceRang) {
            this.sharePriceRang = sharePriceRang;
        }

        public Integer getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(Integer delFlag) {
            this.delFlag = delFlag;
        }

        public Integer getCustomerType() {
            return customerType;
        }

        public void setCustomerType(Integer customerType) {
            this.customerType = customerType;
        }

        public Double getPayFisMaxRang() {
            return payFisMaxRang;
        }

        public void setPayFisMaxRang(Double payFisMaxRang) {
            this.payFisMaxRang = payFisMaxRang;
        }

        /**
         * Returns the boxed value, so compare it with equals or unbox it after a null check; ==
         * between two Integer objects compares references and agrees with numeric equality only
         * for cached small values.
         */
        public Integer getIsAlwaysActive() {
            return isAlwaysActive;
        }

        public void setIsAlwaysActive(Integer isAlwaysActive) {
            this.isAlwaysActive = isAlwaysActive;
        }

        /**
         * price, shopPrice, platformPrice and sharePrice are separate fields; no method here
         * derives one from another.
         */
        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public Double getPayFisMinRang() {
            return payFisMinRang;
        }

        public void setPayFisMinRang(Double payFisMinRang) {
            this.payFisMinRang = payFisMinRang;
        }

        public Double getVipOpenPrice() {
            return vipOpenPrice;
        }

        public void setVipOpenPrice(Double vipOpenPrice) {
            this.vipOpenPrice = vipOpenPrice;
        }

        public Long getStartTime() {
            return startTime;
        }

        public void setStartTime(Long startTime) {
            this.startTime = startTime;
        }

        public Integer getId() {
            return id;
        }

        /**
         * Accepts null, unlike the outer setStatus, because it takes the boxed Integer.
         */
        public void setId(Integer id) {
            this.id = id;
        }

        public Double getPriceRang() {
            return priceRang;
        }

        /**
         * Takes a primitive double while the getter returns Double: passing a null Double throws
         * NullPointerException on unboxing, so this setter never stores null, though the field is
         * null before any call.
         */
        public void setPriceRang(double priceRang) {
            this.priceRang = priceRang;
        }

        public Integer getShopId() {
            return shopId;
        }

        public void setShopId(Integer shopId) {
            this.shopId = shopId;
        }

        public Integer getPacketType() {
            return packetType;
        }

        public void setPacketType(Integer packetType) {
            this.packetType = packetType;
        }

        public Integer getCanEnjoyTimes() {
            return canEnjoyTimes;
        }

        public void setCanEnjoyTimes(Integer canEnjoyTimes) {
            this.canEnjoyTimes = canEnjoyTimes;
        }

        public Integer getSplitCount() {
            return splitCount;
        }

        public void setSplitCount(Integer splitCount) {
            this.splitCount = splitCount;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public Long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Long updateTime) {
            this.updateTime = updateTime;
        }

        public Double getPlatformPrice() {
            return platformPrice;
        }

        public void setPlatformPrice(Double platformPrice) {
            this.platformPrice = platformPrice;
        }

        public Double getVipOriginOpenPrice() {
            return vipOriginOpenPrice;
        }

        public void setVipOriginOpenPrice(Double vipOriginOpenPrice) {
            this.vipOriginOpenPrice = vipOriginOpenPrice;
        }

        public String getShopUsername() {
            return shopUsername;
        }

        public void setShopUsername(String shopUsername) {
            this.shopUsername = shopUsername;
        }

        public Integer getShareValidDays() {
            return shareValidDays;
        }

        public void setShareValidDays(Integer shareValidDays) {
            this.shareValidDays = shareValidDays;
        }

        public String getDescs() {
            return descs;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        public Double getSharePrice() {
            return sharePrice;
        }

        public void setSharePrice(Double sharePrice) {
            this.sharePrice = sharePrice;
        }

        public Double getShopPrice() {
            return shopPrice;
        }

        public void setShopPrice(Double shopPrice) {
            this.shopPrice = shopPrice;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getCanUseDays() {
            return canUseDays;
        }

        public void setCanUseDays(Integer canUseDays) {
            this.canUseDays = canUseDays;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public Long getEndTime() {
            return endTime;
        }

        public void setEndTime(Long endTime) {
            this.endTime = endTime;
        }

        public Integer getTotalCounts() {
            return totalCounts;
        }

        /**
         * Last accessor; like the rest, it stores whatever reference it is given, null included.
         */
        public void setTotalCounts(Integer totalCounts) {
            this.totalCounts = totalCounts;
        }
    }
}
