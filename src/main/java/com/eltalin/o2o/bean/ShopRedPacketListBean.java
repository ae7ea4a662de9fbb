/*
 * Models a shop red packet list response: status, error text, size and a list of DataBean, one per
 * packet, each carrying shop details, prices and price bounds, validity times, counts and audit
 * fields. Every DataBean setter and the outer setError return this, so values can be chained,
 * while the other outer setters return void. DataBean is Comparable, so sorting the data list with
 * its natural order puts higher prices first and, among equal prices, puts packets whose isSplit
 * is 0 ahead of the rest.
 */
package com.eltalin.o2o.bean;

import java.util.List;

public class ShopRedPacketListBean {

    /**
     * Primitive ints, so status and size read 0 until set, unlike the boxed DataBean fields, which
     * read null.
     */
    private int status;
    private String error;
    private int size;
    /**
     * May be null; getData returns the stored reference directly, so sorting it in place reorders
     * this bean's list.
     */
    private List<DataBean> data;

    public String getError() {
        return error;
    }

    /**
     * Returns this so a caller can chain further calls on the same bean.
     */
    public ShopRedPacketListBean setError(String error) {
        this.error = error;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One red packet; all fields are boxed and null until set, and only price and isSplit take
     * part in ordering.
     */
    public static class DataBean implements Comparable<DataBean> {

        /**
         * compareTo counts a packet as whole only when this is exactly 0; null or any other value
         * sorts it as split.
         */
        private Integer isSplit;
        private Integer bossType;
        private Integer gameType;
        private Long id;
        private Long shopId;
        private Integer packetType;
        private Long canEnjoyTimes;
        private Long splitCount;
        private Long createTime;
        private Integer customerType;
        private Double priceRang;
        /**
         * Must be non-null on both sides of a comparison: compareTo unboxes it through
         * Double.compare, and a null throws NullPointerException.
         */
        private Double price;
        private String shopUsername;
        private String name;
        private String descs;
        private Long totalCounts;
        private Integer delFlag;
        private Double maxPrice;
        private Double minPrice;
        /**
         * Boxed Long like the other time fields here; null until set, and not used by compareTo.
         */
        private Long startTime;
        private Long endTime;
        private String note;
        private String createUser;
        private String shopName;
        private String shopAddress;
        private Double sharePriceRang;
        private Double sharePrice;
        private Long updateTime;
        private String updateUser;
        /**
         * Wildcard element type, so code that reads the rules gets plain Object elements and must
         * cast them itself.
         */
        private List<?> redPacketRulesVOList;

        public Integer getGameType() {
            return gameType;
        }

        /**
         * Returns this like every DataBean setter, e.g. bean.setGameType(1).setNote(text).
         */
        public DataBean setGameType(Integer gameType) {
            this.gameType = gameType;
            return this;
        }

        public String getNote() {
            return note;
        }

        public DataBean setNote(String note) {
            this.note = note;
            return this;
        }

        public Integer getBossType() {
            return bossType;
        }

        public DataBean setBossType(Integer bossType) {
            this.bossType = bossType;
            return this;
        }

        public String getShopName() {
            return shopName;
        }

        public DataBean setShopName(String shopName) {
            this.shopName = shopName;
            return this;
        }

        public Double getSharePriceRang() {
            return sharePriceRang;
        }

        public DataBean setSharePriceRang(Double sharePriceRang) {
            this.sharePriceRang = sharePriceRang;
            return this;
        }

        public Integer getDelFlag() {
            return delFlag;
        }

        public DataBean setDelFlag(Integer delFlag) {
            this.delFlag = delFlag;
            return this;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public DataBean setShopAddress(String shopAddress) {
            this.shopAddress = shopAddress;
            return this;
        }

        public Integer getCustomerType() {
            return customerType;
        }

        public DataBean setCustomerType(Integer customerType) {
            this.customerType = customerType;
            return this;
        }

        public Double getPrice() {
            return price;
        }

        /**
         * Any Double, null included, is accepted here, but a null price makes compareTo throw once
         * this packet is sorted.
         */
        public DataBean setPrice(Double price) {
            this.price = price;
            return this;
        }

        public Long getStartTime() {
            return startTime;
        }

        public DataBean setStartTime(Long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Long getId() {
            return id;
        }

        public DataBean setId(Long id) {
            this.id = id;
            return this;
        }

        public Double getPriceRang() {
            return priceRang;
        }

        public DataBean setPriceRang(Double priceRang) {
            this.priceRang = priceRang;
            return this;
        }

        public Long getShopId() {
            return shopId;
        }

        public DataBean setShopId(Long shopId) {
            this.shopId = shopId;
            return this;
        }

        public Integer getPacketType() {
            return packetType;
        }

        public DataBean setPacketType(Integer packetType) {
            this.packetType = packetType;
            return this;
        }

        public Integer getIsSplit() {
            return isSplit;
        }

        public DataBean setIsSplit(Integer isSplit) {
            this.isSplit = isSplit;
            return this;
        }

        public Long getCanEnjoyTimes() {
            return canEnjoyTimes;
        }

        public DataBean setCanEnjoyTimes(Long canEnjoyTimes) {
            this.canEnjoyTimes = canEnjoyTimes;
            return this;
        }

        public Long getSplitCount() {
            return splitCount;
        }

        public DataBean setSplitCount(Long splitCount) {
            this.splitCount = splitCount;
            return this;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public DataBean setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
            return this;
        }

        public Long getUpdateTime() {
            return updateTime;
        }

        public DataBean setUpdateTime(Long updateTime) {
            this.updateTime = updateTime;
            return this;
        }

        public String getShopUsername() {
            return shopUsername;
        }

        public DataBean setShopUsername(String shopUsername) {
            this.shopUsername = shopUsername;
            return this;
        }

        public String getDescs() {
            return descs;
        }

        public DataBean setDescs(String descs) {
            this.descs = descs;
            return this;
        }

        public Double getSharePrice() {
            return sharePrice;
        }

        public DataBean setSharePrice(Double sharePrice) {
            this.sharePrice = sharePrice;
            return this;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public DataBean setCreateTime(Long createTime) {
            this.createTime = createTime;
            return this;
        }

        public Double getMinPrice() {
            return minPrice;
        }

        public DataBean setMinPrice(Double minPrice) {
            this.minPrice = minPrice;
            return this;
        }

        public String getName() {
            return name;
        }

        public DataBean setName(String name) {
            this.name = name;
            return this;
        }

        public String getCreateUser() {
            return createUser;
        }

        public DataBean setCreateUser(String createUser) {
            this.createUser = createUser;
            return this;
        }

        public Long getEndTime() {
            return endTime;
        }

        public DataBean setEndTime(Long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Double getMaxPrice() {
            return maxPrice;
        }

        public DataBean setMaxPrice(Double maxPrice) {
            this.maxPrice = maxPrice;
            return this;
        }

        public Long getTotalCounts() {
            return totalCounts;
        }

        public DataBean setTotalCounts(Long totalCounts) {
            this.totalCounts = totalCounts;
            return this;
        }

        public List<?> getRedPacketRulesVOList() {
            return redPacketRulesVOList;
        }

        /**
         * Stores the given list reference; the getter returns it unchanged.
         */
        public DataBean setRedPacketRulesVOList(List<?> redPacketRulesVOList) {
            this.redPacketRulesVOList = redPacketRulesVOList;
            return this;
        }

        // 金额更大且不拆分的排前面
        @Override
        public int compareTo(DataBean o) {
            // The arguments are reversed to give descending price: with this.price 20.0 and
            // o.price 10.0, Double.compare(10.0, 20.0) is negative, so this packet sorts first.
            // Double.compare also ranks NaN above every number and -0.0 below 0.0.
            int byPrice = Double.compare(o.price, this.price);
            // Price decides alone whenever the two prices differ; isSplit only breaks ties.
            if (byPrice != 0) {
                return byPrice;
            }
            // The null check must come before == 0, because comparing the Integer to 0 unboxes it.
            boolean thisWhole = this.isSplit != null && this.isSplit == 0;
            boolean otherWhole = o.isSplit != null && o.isSplit == 0;
            // Both whole or both split gives 0; otherwise the whole one goes first. Example: both
            // priced 5.0, this isSplit 0 and o isSplit 1 returns -1, and swapping them returns 1.
            // Java list sorting is stable, so packets that compare as 0 keep their input order.
            return thisWhole == otherWhole ? 0 : (thisWhole ? -1 : 1);
        }
    }
}
