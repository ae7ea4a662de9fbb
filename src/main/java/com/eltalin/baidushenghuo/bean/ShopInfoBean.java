/*
 * Maps a shop-detail JSON response onto a tree of beans and lets the shop part of that tree be
 * passed through an Android Parcel. The outer wrapper holds a status code, an error string and one
 * InfoBean. InfoBean carries dozens of shop attributes plus lists of ShopImagesBean, ShopTypeBean
 * and GameListBean entries, a single CommentInfosBean and a CityAgentBean. Jackson builds these
 * objects from JSON, and the classes that carry @JsonIgnoreProperties skip keys that have no
 * matching property instead of failing. Each Parcelable class pairs writeToParcel with a protected
 * Parcel constructor. The two form a positional contract: values are read back in exactly the
 * order and with the same kind of call (string, value, typed list, list, parcelable) as they were
 * written. Nullable boxed numbers go through writeValue and readValue, so a value that was absent
 * in the JSON is still null after a parcel round trip.
 */
package com.eltalin.baidushenghuo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Outer envelope of the response. ignoreUnknown lets the server add top-level keys without
 * breaking deserialization. This class does not implement Parcelable; only the InfoBean it holds
 * can be written to a Parcel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShopInfoBean {

    /**
     * A primitive int, so a response that omits the key reads as 0 rather than null. Nothing in
     * this class checks status against error or info; the three fields are filled independently.
     */
    private int status;
    /**
     * Null when the JSON has no info object. Callers reading shop data need to handle that case
     * before dereferencing.
     */
    private InfoBean info;
    /**
     * Stored exactly as received; the class never derives it from status or sets it on its own.
     */
    private String error;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * The shop itself. Besides being a Jackson target, it implements Parcelable so a fully built
     * shop can be handed between Android components without another network call. Its parcel
     * format is defined only by the write order in writeToParcel and the identical read order in
     * the Parcel constructor; nothing else in the parcel describes the fields.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class InfoBean implements Parcelable {

        /**
         * Numeric fields use boxed Long, Integer and Double instead of primitives, so a key
         * missing from the JSON stays null. The parcel code keeps that null by using writeValue
         * and readValue, which record a null marker instead of a number.
         */
        private String imageUrlB;
        private Long createTime;
        private String tenpayopenId;
        private Integer autoApply;
        private String imageUrl;
        private String affiche;
        private Double score;
        private Integer isPeiSong;
        private Double lng;
        private Integer areaPoint;
        private Integer autoClose;
        private String city;
        private Long id;
        private String alipayRealName;
        private Integer isDaoDian;
        private Integer isNewOpen;
        private String tenpay;
        private String province;
        private Double lat;
        private String ownName;
        private Integer closeDate;
        private Integer isBill;
        private String ownUsername;
        private Integer isWork;
        private Integer orderCounts;
        private Integer isOpen;
        private Double startFree;
        private String geocode;
        private String createUser;
        private Long orderNo;
        private String appointmentTime;
        private String alipay;
        private String county;
        private String address;
        private String shopName;
        private Integer totalCommentCount;
        private Integer isSeriesSale;
        private Double yunfei;

        /**
         * Fields of this group are parceled with the rest. Strings use writeString and readString,
         * which also carry null.
         */
        private String worktime;
        private String telephone;
        private String updateUser;
        private Integer delFlag;
        private String descs;
        private Double packetPrice;
        private Double canJuPrice;
        private Integer hasCanJu;
        private Integer isAppointment;
        private Integer appointAfterDate;
        private String appointAfterTime;

        /**
         * The three lists are parceled with writeTypedList and read back with createTypedArrayList
         * using each element class's CREATOR. A list that was null before parceling is null
         * afterwards, not empty.
         */
        private List<ShopImagesBean> shopImages;
        private List<ShopTypeBean> shopType;
        private List<GameListBean> gameList;
        /**
         * A single nested object, not a list. It is parceled with writeParcelable, which stores
         * its class name ahead of its contents so readParcelable can find the right CREATOR.
         */
        private CommentInfosBean commentInfos;
        /**
         * The fields from here down are written after the nested lists and commentInfos. In the
         * Parcel constructor they are read at the same point, after commentInfos, so that the
         * positions line up.
         */
        private Long expectDeliveryTime;
        private Double distancePrice;//距离价格
        private String shopNameLang;
        private String ownNameLang;
        private String addressLang;
        private String descsLang;
        private String afficheLang;
        private Double fixedCost;//送餐费
        private Double withinDistance;//公里数
        private Double oneKmCost;
        private Double freeYunFeiShop;
        private Double freeYunFeiMoney;
        private Double freeYunFei;
        private Integer isLike;//是否关注
        private String fixedWeightCost;
        private String withinWeight;
        private String oneKgWeightCost;
        private Long agentId;
        private Integer isSelfPost;
        private String ziQuAwardRate;
        private String cityAgentName;
        private Double length;
        private String deliveryWorkDays;//配送时间
        private Double shopTaxRate;//税率
        private Integer hasMulCategory;
        private Integer isSupportMuchShopOrder;
        private Integer signSquareId;
        private Integer squareId;
        private Long shopId;
        private Integer canZhiYou;
        private Integer cloudShopType;
        private Integer monthOrderCount;
        private Integer showOrderCounts;
        private String deliveryTime;
        private String telephone2;
        /**
         * Written with writeParcelable and read with readParcelable, so CityAgentBean has to
         * implement Parcelable for this class to compile. It is the last entry written and the
         * last read.
         */
        private CityAgentBean cityAgent;
        private Integer showDeliveryDays;//送货天数


        /**
         * Plain accessors: the getters return the stored reference as-is and the setters overwrite
         * it, with no validation and no null substitution unless a getter says otherwise.
         */
        public Integer getShowDeliveryDays() {
            return showDeliveryDays;
        }

        public void setShowDeliveryDays(Integer showDeliveryDays) {
            this.showDeliveryDays = showDeliveryDays;
        }

        public CityAgentBean getCityAgent() {
            return cityAgent;
        }

        public void setCityAgent(CityAgentBean cityAgent) {
            this.cityAgent = cityAgent;
        }

        public String getTelephone2() {
            return telephone2;
        }

        public void setTelephone2(String telephone2) {
            this.telephone2 = telephone2;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public Integer getShowOrderCounts() {
            return showOrderCounts;
        }

        public void setShowOrderCounts(Integer showOrderCounts) {
            this.showOrderCounts = showOrderCounts;
        }

        public Integer getMonthOrderCount() {
            return monthOrderCount;
        }

        public void setMonthOrderCount(Integer monthOrderCount) {
            this.monthOrderCount = monthOrderCount;
        }

        public Integer getCloudShopType() {
            return cloudShopType;
        }

        public void setCloudShopType(Integer cloudShopType) {
            this.cloudShopType = cloudShopType;
        }

        public Integer getCanZhiYou() {
            return canZhiYou;
        }

        public void setCanZhiYou(Integer canZhiYou) {
            this.canZhiYou = canZhiYou;
        }

        public Long getShopId() {
            return shopId;
        }

        public void setShopId(Long shopId) {
            this.shopId = shopId;
        }

        public Integer getSquareId() {
            return squareId;
        }

        public void setSquareId(Integer squareId) {
            this.squareId = squareId;
        }

        public Integer getSignSquareId() {
            return signSquareId;
        }

        public void setSignSquareId(Integer signSquareId) {
            this.signSquareId = signSquareId;
        }

        /**
         * Unlike most getters here, this one replaces null with 0. A response that omits the key
         * yields 0 and one that sends 1 yields 1, so callers can unbox the result or compare it
         * with == 0 without a null check. writeToParcel reads the field directly, so the raw null
         * is what gets parceled.
         */
        public Integer getIsSupportMuchShopOrder() {
            return isSupportMuchShopOrder == null ? 0 : isSupportMuchShopOrder;
        }

        /**
         * Accepts null; getIsSupportMuchShopOrder then reports 0 while the field itself stays
         * null.
         */
        public void setIsSupportMuchShopOrder(Integer isSupportMuchShopOrder) {
            this.isSupportMuchShopOrder = isSupportMuchShopOrder;
        }

        public void setHasMulCategory(Integer hasMulCategory) {
            this.hasMulCategory = hasMulCategory;
        }

        public Integer getHasMulCategory() {
            return hasMulCategory;
        }

        /**
         * Returns null when the response has no tax rate; callers doing arithmetic must check
         * before unboxing.
         */
        public Double getShopTaxRate() {
            return shopTaxRate;
        }

        public void setShopTaxRate(Double shopTaxRate) {
            this.shopTaxRate = shopTaxRate;
        }

        public String getDeliveryWorkDays() {
            return deliveryWorkDays;
        }

        public void setDeliveryWorkDays(String deliveryWorkDays) {
            this.deliveryWorkDays = deliveryWorkDays;
        }

        public Double getDistancePrice() {
            return distancePrice;
        }

        public void setDistancePrice(Double distancePrice) {
            this.distancePrice = distancePrice;
        }

        public Double getLength() {
            return length;
        }

        public void setLength(Double length) {
            this.length = length;
        }

        public String getImageUrlB() {
            return imageUrlB;
        }

        public void setImageUrlB(String imageUrlB) {
            this.imageUrlB = imageUrlB;
        }

        public String getCityAgentName() {
            return cityAgentName;
        }

        public void setCityAgentName(String cityAgentName) {
            this.cityAgentName = cityAgentName;
        }

        public String getZiQuAwardRate() {
            return ziQuAwardRate;
        }

        public void setZiQuAwardRate(String ziQuAwardRate) {
            this.ziQuAwardRate = ziQuAwardRate;
        }

        public Integer getIsSelfPost() {
            return isSelfPost;
        }

        /**
         * From here on most InfoBean setters return this, so values can be chained, e.g. new
         * InfoBean().setIsSelfPost(1).setAgentId(7L). The setters above this point return void and
         * cannot take part in such a chain.
         */
        public InfoBean setIsSelfPost(Integer isSelfPost) {
            this.isSelfPost = isSelfPost;
            return this;
        }

        public Long getAgentId() {
            return agentId;
        }

        public InfoBean setAgentId(Long agentId) {
            this.agentId = agentId;
            return this;
        }

        /**
         * These weight-related values are Strings, not Doubles. Any arithmetic on them needs
         * parsing first, and a non-numeric value would fail at that parse rather than here.
         */
        public String getFixedWeightCost() {
            return fixedWeightCost;
        }

        public InfoBean setFixedWeightCost(String fixedWeightCost) {
            this.fixedWeightCost = fixedWeightCost;
            return this;
        }

        public String getWithinWeight() {
            return withinWeight;
        }

        public InfoBean setWithinWeight(String withinWeight) {
            this.withinWeight = withinWeight;
            return this;
        }

        public String getOneKgWeightCost() {
            return oneKgWeightCost;
        }

        public InfoBean setOneKgWeightCost(String oneKgWeightCost) {
            this.oneKgWeightCost = oneKgWeightCost;
            return this;
        }

        /**
         * The getter returns the boxed field, so it is null until the JSON or setIsLike supplies a
         * value.
         */
        public Integer getIsLike() {
            return isLike;
        }

        /**
         * Takes a primitive int that is autoboxed into the Integer field. Through this method the
         * field can be set to a number but never set back to null.
         */
        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public Double getFreeYunFeiShop() {
            return freeYunFeiShop;
        }

        public InfoBean setFreeYunFeiShop(Double freeYunFeiShop) {
            this.freeYunFeiShop = freeYunFeiShop;
            return this;
        }

        public Double getFreeYunFeiMoney() {
            return freeYunFeiMoney;
        }

        public InfoBean setFreeYunFeiMoney(Double freeYunFeiMoney) {
            this.freeYunFeiMoney = freeYunFeiMoney;
            return this;
        }

        /**
         * A Long, set directly from whatever number the JSON holds; this class attaches no unit or
         * conversion to it.
         */
        public Long getExpectDeliveryTime() {
            return expectDeliveryTime;
        }

        public InfoBean setExpectDeliveryTime(Long expectDeliveryTime) {
            this.expectDeliveryTime = expectDeliveryTime;
            return this;
        }

        public Double getFixedCost() {
            return fixedCost;
        }

        public InfoBean setFixedCost(Double fixedCost) {
            this.fixedCost = fixedCost;
            return this;
        }

        public Double getWithinDistance() {
            return withinDistance;
        }

        public InfoBean setWithinDistance(Double withinDistance) {
            this.withinDistance = withinDistance;
            return this;
        }

        public Double getOneKmCost() {
            return oneKmCost;
        }

        public InfoBean setOneKmCost(Double oneKmCost) {
            this.oneKmCost = oneKmCost;
            return this;
        }

        public Double getFreeYunFei() {
            return freeYunFei;
        }

        public InfoBean setFreeYunFei(Double freeYunFei) {
            this.freeYunFei = freeYunFei;
            return this;
        }

        public String getShopNameLang() {
            return shopNameLang;
        }

        public InfoBean setShopNameLang(String shopNameLang) {
            this.shopNameLang = shopNameLang;
            return this;
        }

        public String getOwnNameLang() {
            return ownNameLang;
        }

        public InfoBean setOwnNameLang(String ownNameLang) {
            this.ownNameLang = ownNameLang;
            return this;
        }

        public String getAddressLang() {
            return addressLang;
        }

        public InfoBean setAddressLang(String addressLang) {
            this.addressLang = addressLang;
            return this;
        }

        public String getDescsLang() {
            return descsLang;
        }

        public InfoBean setDescsLang(String descsLang) {
            this.descsLang = descsLang;
            return this;
        }

        public String getAfficheLang() {
            return afficheLang;
        }

        public InfoBean setAfficheLang(String afficheLang) {
            this.afficheLang = afficheLang;
            return this;
        }

        public Integer getAppointAfterDate() {
            return appointAfterDate;
        }

        public InfoBean setAppointAfterDate(Integer appointAfterDate) {
            this.appointAfterDate = appointAfterDate;
            return this;
        }

        public String getAppointAfterTime() {
            return appointAfterTime;
        }

        public InfoBean setAppointAfterTime(String appointAfterTime) {
            this.appointAfterTime = appointAfterTime;
            return this;
        }

        public Double getCanJuPrice() {
            return canJuPrice;
        }

        public InfoBean setCanJuPrice(Double canJuPrice) {
            this.canJuPrice = canJuPrice;
            return this;
        }

        public Integer getHasCanJu() {
            return hasCanJu;
        }

        public InfoBean setHasCanJu(Integer hasCanJu) {
            this.hasCanJu = hasCanJu;
            return this;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public InfoBean setCreateTime(Long createTime) {
            this.createTime = createTime;
            return this;
        }

        public String getTenpayopenId() {
            return tenpayopenId;
        }

        public InfoBean setTenpayopenId(String tenpayopenId) {
            this.tenpayopenId = tenpayopenId;
            return this;
        }

        public Integer getAutoApply() {
            return autoApply;
        }

        public InfoBean setAutoApply(Integer autoApply) {
            this.autoApply = autoApply;
            return this;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public InfoBean setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public String getAffiche() {
            return affiche;
        }

        public InfoBean setAffiche(String affiche) {
            this.affiche = affiche;
            return this;
        }

        public Double getScore() {
            return score;
        }

        public InfoBean setScore(Double score) {
            this.score = score;
            return this;
        }

        public Integer getIsPeiSong() {
            return isPeiSong;
        }

        public InfoBean setIsPeiSong(Integer isPeiSong) {
            this.isPeiSong = isPeiSong;
            return this;
        }

        public Double getLng() {
            return lng;
        }

        public InfoBean setLng(Double lng) {
            this.lng = lng;
            return this;
        }

        public Integer getAreaPoint() {
            return areaPoint;
        }

        public InfoBean setAreaPoint(Integer areaPoint) {
            this.areaPoint = areaPoint;
            return this;
        }

        public Integer getAutoClose() {
            return autoClose;
        }

        public InfoBean setAutoClose(Integer autoClose) {
            this.autoClose = autoClose;
            return this;
        }

        public String getCity() {
            return city;
        }

        public InfoBean setCity(String city) {
            this.city = city;
            return this;
        }

        public Long getId() {
            return id;
        }

        public InfoBean setId(Long id) {
            this.id = id;
            return this;
        }

        public String getAlipayRealName() {
            return alipayRealName;
        }

        public InfoBean setAlipayRealName(String alipayRealName) {
            this.alipayRealName = alipayRealName;
            return this;
        }

        public Integer getIsDaoDian() {
            return isDaoDian;
        }

        public InfoBean setIsDaoDian(Integer isDaoDian) {
            this.isDaoDian = isDaoDian;
            return this;
        }

        public Integer getIsNewOpen() {
            return isNewOpen;
        }

        public InfoBean setIsNewOpen(Integer isNewOpen) {
            this.isNewOpen = isNewOpen;
            return this;
        }

        public String getTenpay() {
            return tenpay;
        }

        public InfoBean setTenpay(String tenpay) {
            this.tenpay = tenpay;
            return this;
        }

        public String getProvince() {
            return province;
        }

        public InfoBean setProvince(String province) {
            this.province = province;
            return this;
        }

        public Double getLat() {
            return lat;
        }

        public InfoBean setLat(Double lat) {
            this.lat = lat;
            return this;
        }

        public String getOwnName() {
            return ownName;
        }

        public InfoBean setOwnName(String ownName) {
            this.ownName = ownName;
            return this;
        }

        public Integer getCloseDate() {
            return closeDate;
        }

        public InfoBean setCloseDate(Integer closeDate) {
            this.closeDate = closeDate;
            return this;
        }

        public Integer getIsBill() {
            return isBill;
        }

        public InfoBean setIsBill(Integer isBill) {
            this.isBill = isBill;
            return this;
        }

        public String getOwnUsername() {
            return ownUsername;
        }

        public InfoBean setOwnUsername(String ownUsername) {
            this.ownUsername = ownUsername;
            return this;
        }

        public Integer getIsWork() {
            return isWork;
        }

        public InfoBean setIsWork(Integer isWork) {
            this.isWork = isWork;
            return this;
        }

        public Integer getOrderCounts() {
            return orderCounts;
        }

        public InfoBean setOrderCounts(Integer orderCounts) {
            this.orderCounts = orderCounts;
            return this;
        }

        public Integer getIsAppointment() {
            return isAppointment;
        }

        public InfoBean setIsAppointment(Integer isAppointment) {
            this.isAppointment = isAppointment;
            return this;
        }

        public Integer getIsOpen() {
            return isOpen;
        }

        public InfoBean setIsOpen(Integer isOpen) {
            this.isOpen = isOpen;
            return this;
        }

        public Double getStartFree() {
            return startFree;
        }

        public InfoBean setStartFree(Double startFree) {
            this.startFree = startFree;
            return this;
        }

        public String getGeocode() {
            return geocode;
        }

        public InfoBean setGeocode(String geocode) {
            this.geocode = geocode;
            return this;
        }

        public String getCreateUser() {
            return createUser;
        }

        public InfoBean setCreateUser(String createUser) {
            this.createUser = createUser;
            return this;
        }

        public Long getOrderNo() {
            return orderNo;
        }

        public InfoBean setOrderNo(Long orderNo) {
            this.orderNo = orderNo;
            return this;
        }

        public String getAppointmentTime() {
            return appointmentTime;
        }

        public InfoBean setAppointmentTime(String appointmentTime) {
            this.appointmentTime = appointmentTime;
            return this;
        }

        public String getAlipay() {
            return alipay;
        }

        public InfoBean setAlipay(String alipay) {
            this.alipay = alipay;
            return this;
        }

        public String getCounty() {
            return county;
        }

        public InfoBean setCounty(String county) {
            this.county = county;
            return this;
        }

        public String getAddress() {
            return address;
        }

        public InfoBean setAddress(String address) {
            this.address = address;
            return this;
        }

        public String getShopName() {
            return shopName;
        }

        public InfoBean setShopName(String shopName) {
            this.shopName = shopName;
            return this;
        }

        public Integer getTotalCommentCount() {
            return totalCommentCount;
        }

        public InfoBean setTotalCommentCount(Integer totalCommentCount) {
            this.totalCommentCount = totalCommentCount;
            return this;
        }

        public Integer getIsSeriesSale() {
            return isSeriesSale;
        }

        public InfoBean setIsSeriesSale(Integer isSeriesSale) {
            this.isSeriesSale = isSeriesSale;
            return this;
        }

        public Double getYunfei() {
            return yunfei;
        }

        public InfoBean setYunfei(Double yunfei) {
            this.yunfei = yunfei;
            return this;
        }

        public String getWorktime() {
            return worktime;
        }

        public InfoBean setWorktime(String worktime) {
            this.worktime = worktime;
            return this;
        }

        public String getTelephone() {
            return telephone;
        }

        public InfoBean setTelephone(String telephone) {
            this.telephone = telephone;
            return this;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public InfoBean setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
            return this;
        }

        public Integer getDelFlag() {
            return delFlag;
        }

        public InfoBean setDelFlag(Integer delFlag) {
            this.delFlag = delFlag;
            return this;
        }

        public String getDescs() {
            return descs;
        }

        public InfoBean setDescs(String descs) {
            this.descs = descs;
            return this;
        }

        public Double getPacketPrice() {
            return packetPrice;
        }

        public InfoBean setPacketPrice(Double packetPrice) {
            this.packetPrice = packetPrice;
            return this;
        }

        /**
         * Returns the bean's own list object, not a copy. Adding or removing entries through the
         * result changes what writeToParcel will later write.
         */
        public List<ShopImagesBean> getShopImages() {
            return shopImages;
        }

        /**
         * Stores the caller's list reference directly, so later changes the caller makes to that
         * list show up in this bean as well.
         */
        public InfoBean setShopImages(List<ShopImagesBean> shopImages) {
            this.shopImages = shopImages;
            return this;
        }

        public List<ShopTypeBean> getShopType() {
            return shopType;
        }

        public InfoBean setShopType(List<ShopTypeBean> shopType) {
            this.shopType = shopType;
            return this;
        }

        public List<GameListBean> getGameList() {
            return gameList;
        }

        public InfoBean setGameList(List<GameListBean> gameList) {
            this.gameList = gameList;
            return this;
        }

        public CommentInfosBean getCommentInfos() {
            return commentInfos;
        }

        public InfoBean setCommentInfos(CommentInfosBean commentInfos) {
            this.commentInfos = commentInfos;
            return this;
        }

        /**
         * Explicit no-argument constructor. Declaring the Parcel constructor removes Java's
         * implicit default one, and Jackson needs a no-argument constructor to instantiate the
         * bean before it fills the properties.
         */
        public InfoBean() {

        }

        /**
         * Returns 0 because nothing written by writeToParcel is a file descriptor, which is the
         * only case Android's content flag describes.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Turns the shop into an unlabeled sequence of values: strings via writeString, boxed
         * numbers via writeValue, lists of Parcelables via writeTypedList and single nested beans
         * via writeParcelable. The Parcel constructor below reads this sequence back in the same
         * order. To add a field, add a write here and the matching read at the same position
         * there. Placing either one elsewhere shifts every later value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.imageUrlB);
            // writeValue writes a type tag before the number, or a null tag when createTime is
            // null. That tag is what lets the reader return null again instead of 0.
            dest.writeValue(this.createTime);
            dest.writeString(this.tenpayopenId);
            dest.writeValue(this.autoApply);
            dest.writeString(this.imageUrl);
            dest.writeString(this.affiche);
            dest.writeValue(this.score);
            dest.writeValue(this.isPeiSong);
            dest.writeValue(this.lng);
            dest.writeValue(this.areaPoint);
            dest.writeValue(this.autoClose);
            dest.writeString(this.city);
            dest.writeValue(this.id);
            dest.writeString(this.alipayRealName);
            dest.writeValue(this.isDaoDian);
            dest.writeValue(this.isNewOpen);
            dest.writeString(this.tenpay);
            dest.writeString(this.province);
            dest.writeValue(this.lat);
            dest.writeString(this.ownName);
            dest.writeValue(this.closeDate);
            dest.writeValue(this.isBill);
            dest.writeString(this.ownUsername);
            dest.writeValue(this.isWork);
            dest.writeValue(this.orderCounts);
            dest.writeValue(this.isOpen);
            dest.writeValue(this.startFree);
            dest.writeString(this.geocode);
            dest.writeString(this.createUser);
            dest.writeValue(this.orderNo);
            dest.writeString(this.appointmentTime);
            dest.writeString(this.alipay);
            dest.writeString(this.county);
            dest.writeString(this.address);
            dest.writeString(this.shopName);
            dest.writeValue(this.totalCommentCount);
            dest.writeValue(this.isSeriesSale);
            dest.writeValue(this.yunfei);
            dest.writeString(this.worktime);
            dest.writeString(this.telephone);
            dest.writeString(this.updateUser);
            dest.writeValue(this.delFlag);
            dest.writeString(this.descs);
            dest.writeValue(this.packetPrice);
            dest.writeValue(this.canJuPrice);
            dest.writeValue(this.hasCanJu);
            dest.writeValue(this.isAppointment);
            dest.writeValue(this.appointAfterDate);
            dest.writeString(this.appointAfterTime);
            // writeTypedList writes the element count and then each element's own writeToParcel
            // output, without class names. That is why the reader must supply the exact CREATOR. A
            // null list is written as a count of -1.
            dest.writeTypedList(this.shopImages);
            dest.writeTypedList(this.shopType);
            dest.writeTypedList(this.gameList);
            // flags is passed through so that nested beans see the same write flags the caller
            // gave this bean. A null commentInfos is written as a null class name.
            dest.writeParcelable(this.commentInfos, flags);
            dest.writeValue(this.expectDeliveryTime);
            dest.writeValue(this.distancePrice);
            dest.writeString(this.shopNameLang);
            dest.writeString(this.ownNameLang);
            dest.writeString(this.addressLang);
            dest.writeString(this.descsLang);
            dest.writeString(this.afficheLang);
            dest.writeValue(this.fixedCost);
            dest.writeValue(this.withinDistance);
            dest.writeValue(this.oneKmCost);
            dest.writeValue(this.freeYunFeiShop);
            dest.writeValue(this.freeYunFeiMoney);
            dest.writeValue(this.freeYunFei);
            dest.writeValue(this.isLike);
            dest.writeString(this.fixedWeightCost);
            dest.writeString(this.withinWeight);
            dest.writeString(this.oneKgWeightCost);
            dest.writeValue(this.agentId);
            dest.writeValue(this.isSelfPost);
            dest.writeString(this.ziQuAwardRate);
            dest.writeString(this.cityAgentName);
            dest.writeValue(this.length);
            dest.writeString(this.deliveryWorkDays);
            dest.writeValue(this.shopTaxRate);
            dest.writeValue(this.hasMulCategory);
            dest.writeValue(this.isSupportMuchShopOrder);
            dest.writeValue(this.signSquareId);
            dest.writeValue(this.squareId);
            dest.writeValue(this.shopId);
            dest.writeValue(this.canZhiYou);
            dest.writeValue(this.cloudShopType);
            dest.writeValue(this.monthOrderCount);
            dest.writeValue(this.showOrderCounts);
            dest.writeString(this.deliveryTime);
            dest.writeString(this.telephone2);
            // This is the final value written, so the constructor's last read must be the matching
            // readParcelable; a trailing write with no matching read would be ignored silently.
            dest.writeParcelable(this.cityAgent, flags);
        }

        /**
         * Rebuilds a shop from a parcel produced by writeToParcel. Each line consumes the next
         * value in the sequence, so the statement order here is the format. The constructor is
         * protected; outside the class and its subclasses it is reached only through CREATOR.
         */
        protected InfoBean(Parcel in) {
            this.imageUrlB = in.readString();
            // readValue returns an Object whose runtime type comes from the stored tag, and the
            // cast assumes the write order above. For example, if this read and the autoApply read
            // were swapped, the Integer tag written for autoApply would meet a (Long) cast and
            // throw ClassCastException.
            this.createTime = (Long) in.readValue(Long.class.getClassLoader());
            this.tenpayopenId = in.readString();
            this.autoApply = (Integer) in.readValue(Integer.class.getClassLoader());
            this.imageUrl = in.readString();
            this.affiche = in.readString();
            this.score = (Double) in.readValue(Double.class.getClassLoader());
            this.isPeiSong = (Integer) in.readValue(Integer.class.getClassLoader());
            this.lng = (Double) in.readValue(Double.class.getClassLoader());
            this.areaPoint = (Integer) in.readValue(Integer.class.getClassLoader());
            this.autoClose = (Integer) in.readValue(Integer.class.getClassLoader());
            this.city = in.readString();
            this.id = (Long) in.readValue(Long.class.getClassLoader());
            this.alipayRealName = in.readString();
            this.isDaoDian = (Integer) in.readValue(Integer.class.getClassLoader());
            this.isNewOpen = (Integer) in.readValue(Integer.class.getClassLoader());
            this.tenpay = in.readString();
            this.province = in.readString();
            this.lat = (Double) in.readValue(Double.class.getClassLoader());
            this.ownName = in.readString();
            this.closeDate = (Integer) in.readValue(Integer.class.getClassLoader());
            this.isBill = (Integer) in.readValue(Integer.class.getClassLoader());
            this.ownUsername = in.readString();
            this.isWork = (Integer) in.readValue(Integer.class.getClassLoader());
            this.orderCounts = (Integer) in.readValue(Integer.class.getClassLoader());
            this.isOpen = (Integer) in.readValue(Integer.class.getClassLoader());
            this.startFree = (Double) in.readValue(Double.class.getClassLoader());
            this.geocode = in.readString();
            this.createUser = in.readString();
            this.orderNo = (Long) in.readValue(Long.class.getClassLoader());
            this.appointmentTime = in.readString();
            this.alipay = in.readString();
            this.county = in.readString();
            this.address = in.readString();
            this.shopName = in.readString();
            this.totalCommentCount = (Integer) in.readValue(Integer.class.getClassLoader());
            this.isSeriesSale = (Integer) in.readValue(Integer.class.getClassLoader());
            this.yunfei = (Double) in.readValue(Double.class.getClassLoader());
            this.worktime = in.readString();
            this.telephone = in.readString();
            this.updateUser = in.readString();
            this.delFlag = (Integer) in.readValue(Integer.class.getClassLoader());
            this.descs = in.readString();
            this.packetPrice = (Double) in.readValue(Double.class.getClassLoader());
            this.canJuPrice = (Double) in.readValue(Double.class.getClassLoader());
            this.hasCanJu = (Integer) in.readValue(Integer.class.getClassLoader());
            this.isAppointment = (Integer) in.readValue(Integer.class.getClassLoader());
            this.appointAfterDate = (Integer) in.readValue(Integer.class.getClassLoader());
            this.appointAfterTime = in.readString();
            // createTypedArrayList reads the count written by writeTypedList. For -1 it returns
            // null. Otherwise it returns an ArrayList with each element rebuilt by the given
            // CREATOR, which has to be the element class's own.
            this.shopImages = in.createTypedArrayList(ShopImagesBean.CREATOR);
            this.shopType = in.createTypedArrayList(ShopTypeBean.CREATOR);
            this.gameList = in.createTypedArrayList(GameListBean.CREATOR);
            // readParcelable reads the class name stored by writeParcelable and uses the given
            // class loader to locate that class's CREATOR. It returns null when a null was
            // written.
            this.commentInfos = in.readParcelable(CommentInfosBean.class.getClassLoader());
            this.expectDeliveryTime = (Long) in.readValue(Long.class.getClassLoader());
            this.distancePrice = (Double) in.readValue(Double.class.getClassLoader());
            this.shopNameLang = in.readString();
            this.ownNameLang = in.readString();
            this.addressLang = in.readString();
            this.descsLang = in.readString();
            this.afficheLang = in.readString();
            this.fixedCost = (Double) in.readValue(Double.class.getClassLoader());
            this.withinDistance = (Double) in.readValue(Double.class.getClassLoader());
            this.oneKmCost = (Double) in.readValue(Double.class.getClassLoader());
            this.freeYunFeiShop = (Double) in.readValue(Double.class.getClassLoader());
            this.freeYunFeiMoney = (Double) in.readValue(Double.class.getClassLoader());
            this.freeYunFei = (Double) in.readValue(Double.class.getClassLoader());
            this.isLike = (Integer) in.readValue(Integer.class.getClassLoader());
            this.fixedWeightCost = in.readString();
            this.withinWeight = in.readString();
            this.oneKgWeightCost = in.readString();
            this.agentId = (Long) in.readValue(Long.class.getClassLoader());
            this.isSelfPost = (Integer) in.readValue(Integer.class.getClassLoader());
            this.ziQuAwardRate = in.readString();
            this.cityAgentName = in.readString();
            this.length = (Double) in.readValue(Double.class.getClassLoader());
            this.deliveryWorkDays = in.readString();
            this.shopTaxRate = (Double) in.readValue(Double.class.getClassLoader());
            this.hasMulCategory = (Integer) in.readValue(Integer.class.getClassLoader());
            this.isSupportMuchShopOrder = (Integer) in.readValue(Integer.class.getClassLoader());
            this.signSquareId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.squareId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.shopId = (Long) in.readValue(Long.class.getClassLoader());
            this.canZhiYou = (Integer) in.readValue(Integer.class.getClassLoader());
            this.cloudShopType = (Integer) in.readValue(Integer.class.getClassLoader());
            this.monthOrderCount = (Integer) in.readValue(Integer.class.getClassLoader());
            this.showOrderCounts = (Integer) in.readValue(Integer.class.getClassLoader());
            this.deliveryTime = in.readString();
            this.telephone2 = in.readString();
            // This last read matches the final writeParcelable above, so the reader ends exactly
            // where the writer stopped.
            this.cityAgent = in.readParcelable(CityAgentBean.class.getClassLoader());
        }

        /**
         * Android finds this public static CREATOR field by name to rebuild InfoBean objects, for
         * example from readParcelable or createTypedArrayList. createFromParcel simply delegates
         * to the Parcel constructor.
         */
        public static final Creator<InfoBean> CREATOR = new Creator<InfoBean>() {
            @Override
            public InfoBean createFromParcel(Parcel source) {
                return new InfoBean(source);
            }

            @Override
            public InfoBean[] newArray(int size) {
                // Used when a parcel holds an array of InfoBean. It only allocates the array, with
                // every slot null; filling the slots is done by whoever reads the array.
                return new InfoBean[size];
            }
        };

        /**
         * A titled group of images inside a shop. It is parceled within InfoBean's shopImages
         * typed list, and its own images are written with writeList rather than a typed list.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class ShopImagesBean implements Parcelable {

            private Long id;
            private String name;
            private List<ImagesBean> images;

            public Long getId() {
                return id;
            }

            /**
             * Only this setter in the class returns this; setName and setImages return void, so a
             * chain has to start with setId and cannot continue past it.
             */
            public ShopImagesBean setId(Long id) {
                this.id = id;
                return this;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ImagesBean> getImages() {
                return images;
            }

            public void setImages(List<ImagesBean> images) {
                this.images = images;
            }

            /**
             * Serializable rather than Parcelable. ShopImagesBean writes its images with
             * writeList, which passes each element to writeValue, and writeValue stores
             * Serializable objects using Java serialization. Its fields must therefore stay
             * serializable types, which Long and String are.
             */
            @JsonIgnoreProperties(ignoreUnknown = true)
            public static class ImagesBean implements Serializable {

                private Long id;
                private String url;

                public Long getId() {
                    return id;
                }

                public void setId(Long id) {
                    this.id = id;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            @Override
            public int describeContents() {
                // Returns 0 for the same reason as in InfoBean: no file descriptors are written.
                return 0;
            }

            /**
             * Writes id, name and then the images list. writeList stores each entry with a type
             * tag, so the reading side also needs the ImagesBean class loader to deserialize the
             * entries.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeValue(this.id);
                dest.writeString(this.name);
                dest.writeList(this.images);
            }

            public ShopImagesBean() {
            }

            /**
             * Reads the three values in the order writeToParcel wrote them.
             */
            protected ShopImagesBean(Parcel in) {
                this.id = (Long) in.readValue(Long.class.getClassLoader());
                this.name = in.readString();
                // readList adds entries to a list passed in and never creates one, so the empty
                // ArrayList must exist first. When images was null on the writing side, the stored
                // count is -1, nothing is added, and images comes back as an empty list instead of
                // null.
                this.images = new ArrayList<ImagesBean>();
                in.readList(this.images, ImagesBean.class.getClassLoader());
            }

            public static final Creator<ShopImagesBean> CREATOR = new Creator<ShopImagesBean>() {
                @Override
                public ShopImagesBean createFromParcel(Parcel source) {
                    return new ShopImagesBean(source);
                }

                @Override
                public ShopImagesBean[] newArray(int size) {
                    return new ShopImagesBean[size];
                }
            };
        }

        /**
         * One entry of the shop's type list. Three of its Integer fields are exposed through int
         * getters that turn null into 0, while the parcel code writes the raw boxed values.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class ShopTypeBean implements Parcelable {

            private Long id;
            private Long createTime;
            private Long orderNo;
            private Integer isLink;
            private String imageUrl;
            private String name;
            private String nameLang;
            private String link;
            private Integer linkType;
            private String code;
            private Integer type;
            private String descs;

            /**
             * nameLang sits between name and link in the parcel sequence, not at the position of
             * this accessor.
             */
            public String getNameLang() {
                return nameLang;
            }

            public void setNameLang(String nameLang) {
                this.nameLang = nameLang;
            }

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }

            public Long getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(Long orderNo) {
                this.orderNo = orderNo;
            }

            /**
             * Returns a primitive int, with null mapped to 0. A shop type whose JSON lacks isLink
             * therefore reads as 0, the same as one that sends 0, and callers cannot tell the two
             * apart.
             */
            public int getIsLink() {
                return isLink == null ? 0 : isLink;
            }

            /**
             * Takes a primitive int, so this setter cannot restore the null state that getIsLink
             * hides.
             */
            public void setIsLink(int isLink) {
                this.isLink = isLink;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            /**
             * Same null-to-0 mapping as getIsLink. A missing linkType reads as 0, and a JSON value
             * of 2 reads as 2.
             */
            public int getLinkType() {
                return linkType == null ? 0 : linkType;
            }

            public void setLinkType(int linkType) {
                this.linkType = linkType;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            /**
             * Same null-to-0 mapping; the boxed type field itself stays null, and that null is
             * what writeToParcel writes.
             */
            public int getType() {
                return type == null ? 0 : type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getDescs() {
                return descs;
            }

            public void setDescs(String descs) {
                this.descs = descs;
            }

            public ShopTypeBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The write order here, from id through descs, is the exact read order used by the
             * Parcel constructor below.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeValue(this.id);
                dest.writeValue(this.createTime);
                dest.writeValue(this.orderNo);
                dest.writeValue(this.isLink);
                dest.writeString(this.imageUrl);
                dest.writeString(this.name);
                dest.writeString(this.nameLang);
                dest.writeString(this.link);
                dest.writeValue(this.linkType);
                dest.writeString(this.code);
                dest.writeValue(this.type);
                dest.writeString(this.descs);
            }

            /**
             * Mirror of writeToParcel. The three Long reads come first because the three Long
             * writes come first; moving any of them would shift the string reads that follow.
             */
            protected ShopTypeBean(Parcel in) {
                this.id = (Long) in.readValue(Long.class.getClassLoader());
                this.createTime = (Long) in.readValue(Long.class.getClassLoader());
                this.orderNo = (Long) in.readValue(Long.class.getClassLoader());
                this.isLink = (Integer) in.readValue(Integer.class.getClassLoader());
                this.imageUrl = in.readString();
                this.name = in.readString();
                this.nameLang = in.readString();
                this.link = in.readString();
                this.linkType = (Integer) in.readValue(Integer.class.getClassLoader());
                this.code = in.readString();
                this.type = (Integer) in.readValue(Integer.class.getClassLoader());
                this.descs = in.readString();
            }

            /**
             * Passed to createTypedArrayList by InfoBean, which rebuilds each shopType element
             * without a stored class name; this CREATOR is the only thing that decides the element
             * class.
             */
            public static final Creator<ShopTypeBean> CREATOR = new Creator<ShopTypeBean>() {
                @Override
                public ShopTypeBean createFromParcel(Parcel source) {
                    return new ShopTypeBean(source);
                }

                @Override
                public ShopTypeBean[] newArray(int size) {
                    return new ShopTypeBean[size];
                }
            };
        }

        /**
         * A single comment attached to the shop, carried in InfoBean.commentInfos. Its pictures
         * are held in four fixed URL fields rather than a list, so at most four pictures can be
         * represented.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class CommentInfosBean implements Parcelable {

            private Long id;
            private String name;
            private String comment;
            private Integer star;
            private Integer isUnknownName;
            private String signPhoto;

            /**
             * Each slot is independent and may be null. The parcel code writes all four in order 1
             * to 4 whether or not they are set.
             */
            private String image1Url;
            private String image2Url;
            private String image3Url;
            private String image4Url;

            private Long createTime;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            /**
             * The boxed star stays null when the JSON lacks it; unboxing that result without a
             * check would throw NullPointerException.
             */
            public Integer getStar() {
                return star;
            }

            public void setStar(Integer star) {
                this.star = star;
            }

            public Integer getIsUnknownName() {
                return isUnknownName;
            }

            public void setIsUnknownName(Integer isUnknownName) {
                this.isUnknownName = isUnknownName;
            }

            public String getSignPhoto() {
                return signPhoto;
            }

            public void setSignPhoto(String signPhoto) {
                this.signPhoto = signPhoto;
            }

            public String getImage1Url() {
                return image1Url;
            }

            public void setImage1Url(String image1Url) {
                this.image1Url = image1Url;
            }

            public String getImage2Url() {
                return image2Url;
            }

            public void setImage2Url(String image2Url) {
                this.image2Url = image2Url;
            }

            public String getImage3Url() {
                return image3Url;
            }

            public void setImage3Url(String image3Url) {
                this.image3Url = image3Url;
            }

            public String getImage4Url() {
                return image4Url;
            }

            public void setImage4Url(String image4Url) {
                this.image4Url = image4Url;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the fields in declaration order. Because InfoBean stores this object with
             * writeParcelable, its class name precedes these values in the parcel.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeValue(this.id);
                dest.writeString(this.name);
                dest.writeString(this.comment);
                dest.writeValue(this.star);
                dest.writeValue(this.isUnknownName);
                dest.writeString(this.signPhoto);
                dest.writeString(this.image1Url);
                dest.writeString(this.image2Url);
                dest.writeString(this.image3Url);
                dest.writeString(this.image4Url);
                dest.writeValue(this.createTime);
            }

            public CommentInfosBean() {
            }

            /**
             * Reads the values back in the order writeToParcel wrote them, ending with createTime.
             */
            protected CommentInfosBean(Parcel in) {
                this.id = (Long) in.readValue(Long.class.getClassLoader());
                this.name = in.readString();
                this.comment = in.readString();
                this.star = (Integer) in.readValue(Integer.class.getClassLoader());
                this.isUnknownName = (Integer) in.readValue(Integer.class.getClassLoader());
                this.signPhoto = in.readString();
                this.image1Url = in.readString();
                this.image2Url = in.readString();
                this.image3Url = in.readString();
                this.image4Url = in.readString();
                this.createTime = (Long) in.readValue(Long.class.getClassLoader());
            }

            /**
             * Found through the class name stored by writeParcelable when InfoBean calls
             * readParcelable with this class's loader.
             */
            public static final Creator<CommentInfosBean> CREATOR = new Creator<CommentInfosBean>() {
                @Override
                public CommentInfosBean createFromParcel(Parcel source) {
                    return new CommentInfosBean(source);
                }

                @Override
                public CommentInfosBean[] newArray(int size) {
                    return new CommentInfosBean[size];
                }
            };
        }

        /**
         * A game entry listed on the shop, with its own nested rule list. It is parceled inside
         * InfoBean's gameList typed list; its rules, however, are written with writeList, which
         * stores a class name for each entry.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class GameListBean implements Parcelable {

            private Integer gameType;
            private String note;
            private Long canEnjoyTimes;
            private Integer bossType;
            private String shopUsername;
            private String descs;
            private String name;
            private Long startTime;
            private Long endTime;
            private Long id;
            private Long shopId;
            private List<RuleListBean> ruleList;

            /**
             * Accessors in this class return the stored values directly; the setters return this
             * so they can be chained.
             */
            public Integer getGameType() {
                return gameType;
            }

            public GameListBean setGameType(Integer gameType) {
                this.gameType = gameType;
                return this;
            }

            public String getNote() {
                return note;
            }

            public GameListBean setNote(String note) {
                this.note = note;
                return this;
            }

            public Long getCanEnjoyTimes() {
                return canEnjoyTimes;
            }

            public GameListBean setCanEnjoyTimes(Long canEnjoyTimes) {
                this.canEnjoyTimes = canEnjoyTimes;
                return this;
            }

            public Integer getBossType() {
                return bossType;
            }

            public GameListBean setBossType(Integer bossType) {
                this.bossType = bossType;
                return this;
            }

            public String getShopUsername() {
                return shopUsername;
            }

            public GameListBean setShopUsername(String shopUsername) {
                this.shopUsername = shopUsername;
                return this;
            }

            public String getDescs() {
                return descs;
            }

            public GameListBean setDescs(String descs) {
                this.descs = descs;
                return this;
            }

            public String getName() {
                return name;
            }

            public GameListBean setName(String name) {
                this.name = name;
                return this;
            }

            public Long getStartTime() {
                return startTime;
            }

            public GameListBean setStartTime(Long startTime) {
                this.startTime = startTime;
                return this;
            }

            public Long getEndTime() {
                return endTime;
            }

            public GameListBean setEndTime(Long endTime) {
                this.endTime = endTime;
                return this;
            }

            public Long getId() {
                return id;
            }

            public GameListBean setId(Long id) {
                this.id = id;
                return this;
            }

            public Long getShopId() {
                return shopId;
            }

            public GameListBean setShopId(Long shopId) {
                this.shopId = shopId;
                return this;
            }

            public List<RuleListBean> getRuleList() {
                return ruleList;
            }

            public GameListBean setRuleList(List<RuleListBean> ruleList) {
                this.ruleList = ruleList;
                return this;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Scalar fields come first and ruleList comes last. The Parcel constructor follows the
             * same order, so any new scalar field must go before ruleList in both places.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeValue(this.gameType);
                dest.writeString(this.note);
                dest.writeValue(this.canEnjoyTimes);
                dest.writeValue(this.bossType);
                dest.writeString(this.shopUsername);
                dest.writeString(this.descs);
                dest.writeString(this.name);
                dest.writeValue(this.startTime);
                dest.writeValue(this.endTime);
                dest.writeValue(this.id);
                dest.writeValue(this.shopId);
                // writeList passes each rule to writeValue, which stores it as a Parcelable
                // together with its class name and then calls the rule's writeToParcel.
                dest.writeList(this.ruleList);
            }

            public GameListBean() {
            }

            /**
             * Reads the scalar values in the order they were written, then the rule list.
             */
            protected GameListBean(Parcel in) {
                this.gameType = (Integer) in.readValue(Integer.class.getClassLoader());
                this.note = in.readString();
                this.canEnjoyTimes = (Long) in.readValue(Long.class.getClassLoader());
                this.bossType = (Integer) in.readValue(Integer.class.getClassLoader());
                this.shopUsername = in.readString();
                this.descs = in.readString();
                this.name = in.readString();
                this.startTime = (Long) in.readValue(Long.class.getClassLoader());
                this.endTime = (Long) in.readValue(Long.class.getClassLoader());
                this.id = (Long) in.readValue(Long.class.getClassLoader());
                this.shopId = (Long) in.readValue(Long.class.getClassLoader());
                // As with ShopImagesBean, the list is created before readList because readList
                // only appends. A null ruleList on the writing side comes back as an empty list.
                this.ruleList = new ArrayList<RuleListBean>();
                in.readList(this.ruleList, RuleListBean.class.getClassLoader());
            }

            public static final Creator<GameListBean> CREATOR = new Creator<GameListBean>() {
                @Override
                public GameListBean createFromParcel(Parcel source) {
                    return new GameListBean(source);
                }

                @Override
                public GameListBean[] newArray(int size) {
                    return new GameListBean[size];
                }
            };

            /**
             * One rule of a game, optionally linked to a goods item through goodsInfo. Its scalar
             * fields are parceled first and the nested GoodsInfoBean last.
             */
            @JsonIgnoreProperties(ignoreUnknown = true)
            public static class RuleListBean implements Parcelable {

                private String note;
                private Double shopAward;
                private String descs;
                private Double award;
                private Long goodsId;
                private Double platformAward;
                private String name;
                private Long pId;
                private Long id;
                private Double rang;
                private GoodsInfoBean goodsInfo;

                /**
                 * These accessors return void, unlike the other RuleListBean setters, which return
                 * this.
                 */
                public GoodsInfoBean getGoodsInfo() {
                    return goodsInfo;
                }

                public void setGoodsInfo(GoodsInfoBean goodsInfo) {
                    this.goodsInfo = goodsInfo;
                }

                public String getNote() {
                    return note;
                }

                public RuleListBean setNote(String note) {
                    this.note = note;
                    return this;
                }

                public Double getShopAward() {
                    return shopAward;
                }

                public RuleListBean setShopAward(Double shopAward) {
                    this.shopAward = shopAward;
                    return this;
                }

                public String getDescs() {
                    return descs;
                }

                public RuleListBean setDescs(String descs) {
                    this.descs = descs;
                    return this;
                }

                public Double getAward() {
                    return award;
                }

                public RuleListBean setAward(Double award) {
                    this.award = award;
                    return this;
                }

                public Long getGoodsId() {
                    return goodsId;
                }

                public RuleListBean setGoodsId(Long goodsId) {
                    this.goodsId = goodsId;
                    return this;
                }

                public Double getPlatformAward() {
                    return platformAward;
                }

                public RuleListBean setPlatformAward(Double platformAward) {
                    this.platformAward = platformAward;
                    return this;
                }

                public String getName() {
                    return name;
                }

                public RuleListBean setName(String name) {
                    this.name = name;
                    return this;
                }

                /**
                 * Accessor names use a lower-case p after get and set, matching the field pId as
                 * written.
                 */
                public Long getpId() {
                    return pId;
                }

                public RuleListBean setpId(Long pId) {
                    this.pId = pId;
                    return this;
                }

                public Long getId() {
                    return id;
                }

                public RuleListBean setId(Long id) {
                    this.id = id;
                    return this;
                }

                public Double getRang() {
                    return rang;
                }

                public RuleListBean setRang(Double rang) {
                    this.rang = rang;
                    return this;
                }

                public RuleListBean() {
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * The write order note, shopAward, descs, award, goodsId, platformAward, name,
                 * pId, id, rang and then goodsInfo is the order the Parcel constructor reads back.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.note);
                    dest.writeValue(this.shopAward);
                    dest.writeString(this.descs);
                    dest.writeValue(this.award);
                    dest.writeValue(this.goodsId);
                    dest.writeValue(this.platformAward);
                    dest.writeString(this.name);
                    dest.writeValue(this.pId);
                    dest.writeValue(this.id);
                    dest.writeValue(this.rang);
                    // goodsInfo is stored with its class name, so a null value is written as a
                    // null name and reads back as null.
                    dest.writeParcelable(this.goodsInfo, flags);
                }

                /**
                 * Mirror of writeToParcel. The rang read has to come before the readParcelable,
                 * because the nested bean's bytes follow rang in the parcel.
                 */
                protected RuleListBean(Parcel in) {
                    this.note = in.readString();
                    this.shopAward = (Double) in.readValue(Double.class.getClassLoader());
                    this.descs = in.readString();
                    this.award = (Double) in.readValue(Double.class.getClassLoader());
                    this.goodsId = (Long) in.readValue(Long.class.getClassLoader());
                    this.platformAward = (Double) in.readValue(Double.class.getClassLoader());
                    this.name = in.readString();
                    this.pId = (Long) in.readValue(Long.class.getClassLoader());
                    this.id = (Long) in.readValue(Long.class.getClassLoader());
                    this.rang = (Double) in.readValue(Double.class.getClassLoader());
                    this.goodsInfo = in.readParcelable(GoodsInfoBean.class.getClassLoader());
                }

                /**
                 * Goods details nested in a rule. Its CREATOR is declared before the fields; the
                 * order of declarations in the class does not affect the parcel format, which is
                 * fixed only by the bodies of writeToParcel and the Parcel constructor.
                 */
                public static class GoodsInfoBean implements Parcelable {
                    /**
                     * Located through the class name that writeParcelable stores in RuleListBean's
                     * parcel output; createFromParcel delegates to the protected Parcel
                     * constructor.
                     */
                    public static final Parcelable.Creator<GoodsInfoBean> CREATOR = new Parcelable.Creator<GoodsInfoBean>() {
                        @Override
                        public GoodsInfoBean createFromParcel(Parcel source) {
                            return new GoodsInfoBean(source);
                        }

                        @Override
                        public GoodsInfoBean[] newArray(int size) {
                            return new GoodsInfoBean[size];
                        }
                    };
                    private Long id;
                    private String name;
                    private String descs;
                    private Double price;
                    private Double originalPrice;
                    private String imageUrl;

                    public Long getId() {
                        return id;
                    }

                    public void setId(Long id) {
                        this.id = id;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getDescs() {
                        return descs;
                    }

                    public void setDescs(String descs) {
                        this.descs = descs;
                    }

                    /**
                     * price and originalPrice are separate boxed values, and either may be null
                     * independently of the other.
                     */
                    public Double getPrice() {
                        return price;
                    }

                    public void setPrice(Double price) {
                        this.price = price;
                    }

                    public Double getOriginalPrice() {
                        return originalPrice;
                    }

                    public void setOriginalPrice(Double originalPrice) {
                        this.originalPrice = originalPrice;
                    }

                    public String getImageUrl() {
                        return imageUrl;
                    }

                    public void setImageUrl(String imageUrl) {
                        this.imageUrl = imageUrl;
                    }

                    /**
                     * A no-argument constructor, needed because declaring the Parcel constructor
                     * removes Java's implicit one.
                     */
                    public GoodsInfoBean() {
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * Writes id, name, descs, price, originalPrice and imageUrl in that order.
                     * Numbers use writeValue so that null prices survive.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeValue(this.id);
                        dest.writeString(this.name);
                        dest.writeString(this.descs);
                        dest.writeValue(this.price);
                        dest.writeValue(this.originalPrice);
                        dest.writeString(this.imageUrl);
                    }

                    /**
                     * Reads the six values in the same order they were written; price and
                     * originalPrice are both Doubles, so swapping them would give wrong values
                     * without throwing.
                     */
                    protected GoodsInfoBean(Parcel in) {
                        this.id = (Long) in.readValue(Long.class.getClassLoader());
                        this.name = in.readString();
                        this.descs = in.readString();
                        this.price = (Double) in.readValue(Double.class.getClassLoader());
                        this.originalPrice = (Double) in.readValue(Double.class.getClassLoader());
                        this.imageUrl = in.readString();
                    }
                }
            }
        }
    }
}
