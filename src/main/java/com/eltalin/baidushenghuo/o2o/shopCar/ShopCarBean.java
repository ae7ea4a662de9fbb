/*
 * A plain mutable holder for one cart line. It carries ids for user, shop, goods and specs,
 * display text, prices and totals, delivery and packing charges, stock and buying limits, and
 * several flags. Two constructors fill different sets of fields and leave the rest at Java
 * defaults: null for boxed fields, 0 or false for primitives. Callers set the remainder through
 * setters. Being Serializable, every field that is not transient goes with the object whenever it
 * is serialized, so any field type added must be serializable too.
 */
package com.eltalin.baidushenghuo.o2o.shopCar;

import java.io.Serializable;

/**
 * 购物车里的一行商品（一个商品的一种规格/属性组合），由 SysDBUtils 存在本地，也随 Intent 传给下单页。
 */
public class ShopCarBean implements Serializable {

    /**
     * An int, so an unset markId reads as 0, not null; GoodsSpecsAdapter copies it from the spec.
     */
    private int markId;
    /**
     * Stored as given; nothing here checks for null or empty.
     */
    private String username;
    /**
     * The boxed ids (shopId, categoryId, goodsId, specsId) stay null until set, and == on them
     * compares objects, not values, so use equals.
     */
    private Long shopId;
    private String shopName;
    private String shopNameLang;
    /**
     * Defaults to 0; no range of values is checked here.
     */
    private int type;
    private Long categoryId;
    private Long goodsId;
    private Long specsId;
    private String specsName;
    /**
     * Public, so code can write it directly as well as through setGoodsAttrVals; both reach the
     * same field.
     */
    public String goodsAttrVals;
    private String imageUrl;
    private String imageUrlB;
    private String goodsName;
    private String goodsNameLang;
    private String goodsDesc;
    /**
     * Price fields are Double and may be null; arithmetic on them unboxes and throws
     * NullPointerException on null.
     */
    private Double price;
    private Double originalPrice;
    /**
     * Nothing here keeps initialPrice, price and the totals in step; GoodsSpecsAdapter sets
     * initialPrice equal to price when it builds a row.
     */
    private Double initialPrice;
    /**
     * totalPrice and totalOriginalPrice are not worked out from price and number here; they hold
     * whatever was last set.
     */
    private Double totalPrice;
    private Double totalOriginalPrice;
    /**
     * isMultiSpecs and number are primitives, so they default to 0 rather than null.
     */
    private int isMultiSpecs;
    private int number;
    private Integer isPeisong;
    private Integer isDaodian;
    /**
     * Boxed here, while GoodsSpecsAdapter holds primitive doubles that are autoboxed when they are
     * set.
     */
    private Double lat;
    private Double lng;
    /**
     * yunfei and startFree are Strings, so any numeric use must parse them first.
     */
    private String yunfei;
    private String startFree;
    private Long schoolId;
    private String schoolName;
    /**
     * GoodsSpecsAdapter enforces stock only when checkStock is 1 and both values are non-null.
     */
    private Integer stock;
    private Integer checkStock;
    private Double packetPrice;
    private Double goodsPacketPrice;
    private Integer hasCanJu;
    private Double canJuPrice;
    private Integer isZhekou;
    private String weight;
    private Integer canZhiYou;
    private String appointAfterTime;
    private Integer appointAfterDate;
    private Integer isAppointment;
    private Double freeYunFei;
    private Double freeYunFeiMoney;
    private Double fixedCost;
    private Double withinDistance;
    private Double oneKmCost;
    private Long expectDeliveryTime;
    private String withinWeight;
    private String fixedWeightCost;
    private String oneKgWeightCost;
    private Long agentId;
    /**
     * The limit fields from here down to minBuyCount are only stored; no method in this class
     * compares number with them.
     */
    private Integer canBuyCount;
    private Integer canBuyType;
    private Integer canBuyTimes;
    private Integer limitCount;
    private Integer minBuyCount;
    private Integer cloudGoodType;
    private String goodSpecsIds;
    private String goodsPriceNumberJson;
    private Double goodsTaxMoney2;
    /**
     * supportMuchShopOrder, group and choosed are primitives that default to false.
     */
    private boolean supportMuchShopOrder;
    private boolean group;
    /**
     * Starts as false rather than null, but the setter accepts null, and after that an if on
     * isFreeGoods() throws when it unboxes.
     */
    private Boolean freeGoods = false;
    /**
     * Serialized with the rest of the object like any field that is not transient.
     */
    private boolean choosed;
    private String fromPageName;

    /**
     * Leaves every field at its default; GoodsSpecsAdapter uses it and fills the fields by setter.
     */
    public ShopCarBean() {
    }

    /**
     * Fills 28 fields by position; specsName, goodsAttrVals, both Lang names, checkStock, the
     * totals and the limit fields stay unset. Many neighbouring parameters share a type, so
     * swapped arguments still compile.
     */
    public ShopCarBean(int markId, String username, Long shopId, Long categoryId, Long goodsId, Long specsId,
                       String shopName, String imageUrl, String imageUrlB, String goodsName, Double price,
                       int isMultiSpecs, int number, Integer isPeisong, Integer isDaodian, Double lat, Double lng,
                       String yunfei, String startFree, Long schoolId, Integer stock, Double packetPrice,
                       Double goodsPacketPrice, Integer hasCanJu, Double canJuPrice, Double originalPrice,
                       Integer isZhekou, String weight) {
        this.markId = markId;
        this.username = username;
        this.shopId = shopId;
        this.categoryId = categoryId;
        this.goodsId = goodsId;
        this.specsId = specsId;
        this.shopName = shopName;
        this.imageUrl = imageUrl;
        this.imageUrlB = imageUrlB;
        this.goodsName = goodsName;
        this.price = price;
        this.isMultiSpecs = isMultiSpecs;
        this.number = number;
        this.isPeisong = isPeisong;
        this.isDaodian = isDaodian;
        this.lat = lat;
        this.lng = lng;
        this.yunfei = yunfei;
        this.startFree = startFree;
        this.schoolId = schoolId;
        this.stock = stock;
        this.packetPrice = packetPrice;
        this.goodsPacketPrice = goodsPacketPrice;
        this.hasCanJu = hasCanJu;
        this.canJuPrice = canJuPrice;
        this.originalPrice = originalPrice;
        this.isZhekou = isZhekou;
        this.weight = weight;
    }

    /**
     * 规格弹窗加入购物车用，店铺 id、名称等由调用方随后 set。
     */
    public ShopCarBean(int markId, String username, Long goodsId, Long specsId, String specsName,
                       String goodsAttrVals, String imageUrl, String imageUrlB, Double price, int number,
                       int isMultiSpecs, Double lat, Double lng, String yunfei, String startFree, Long schoolId,
                       Integer stock, Double packetPrice, Double goodsPacketPrice, Double originalPrice,
                       Integer isZhekou, String weight) {
        // Fills 22 fields, while shopId, shopName, categoryId, goodsName and checkStock stay null.
        // number comes before isMultiSpecs here, the reverse of the other constructor, and both
        // are int, so swapping them compiles without error.
        this.markId = markId;
        this.username = username;
        this.goodsId = goodsId;
        this.specsId = specsId;
        this.specsName = specsName;
        this.goodsAttrVals = goodsAttrVals;
        this.imageUrl = imageUrl;
        this.imageUrlB = imageUrlB;
        this.price = price;
        this.number = number;
        this.isMultiSpecs = isMultiSpecs;
        this.lat = lat;
        this.lng = lng;
        this.yunfei = yunfei;
        this.startFree = startFree;
        this.schoolId = schoolId;
        this.stock = stock;
        this.packetPrice = packetPrice;
        this.goodsPacketPrice = goodsPacketPrice;
        this.originalPrice = originalPrice;
        this.isZhekou = isZhekou;
        this.weight = weight;
    }

    public int getMarkId() {
        return markId;
    }

    public void setMarkId(int markId) {
        this.markId = markId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopNameLang() {
        return shopNameLang;
    }

    public void setShopNameLang(String shopNameLang) {
        this.shopNameLang = shopNameLang;
    }

    /**
     * Returns 0 if never set.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public Long getSpecsId() {
        return specsId;
    }

    public void setSpecsId(Long specsId) {
        this.specsId = specsId;
    }

    public String getSpecsName() {
        return specsName;
    }

    public void setSpecsName(String specsName) {
        this.specsName = specsName;
    }

    public String getGoodsAttrVals() {
        return goodsAttrVals;
    }

    public void setGoodsAttrVals(String goodsAttrVals) {
        this.goodsAttrVals = goodsAttrVals;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrlB() {
        return imageUrlB;
    }

    public void setImageUrlB(String imageUrlB) {
        this.imageUrlB = imageUrlB;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsNameLang() {
        return goodsNameLang;
    }

    public void setGoodsNameLang(String goodsNameLang) {
        this.goodsNameLang = goodsNameLang;
    }

    /**
     * goodsDesc has a setter but no getter in this class.
     */
    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    /**
     * Returns the boxed value, which is null if it was never set.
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

    public Double getInitialPrice() {
        return initialPrice;
    }

    public void setInitialPrice(Double initialPrice) {
        this.initialPrice = initialPrice;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Double getTotalOriginalPrice() {
        return totalOriginalPrice;
    }

    public void setTotalOriginalPrice(Double totalOriginalPrice) {
        this.totalOriginalPrice = totalOriginalPrice;
    }

    public int getIsMultiSpecs() {
        return isMultiSpecs;
    }

    public void setIsMultiSpecs(int isMultiSpecs) {
        this.isMultiSpecs = isMultiSpecs;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Stores any int, including zero or negatives; GoodsSpecsAdapter's minus button sends values
     * only from 0 upward.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    public Integer getIsPeisong() {
        return isPeisong;
    }

    public void setIsPeisong(Integer isPeisong) {
        this.isPeisong = isPeisong;
    }

    public Integer getIsDaodian() {
        return isDaodian;
    }

    public void setIsDaodian(Integer isDaodian) {
        this.isDaodian = isDaodian;
    }

    /**
     * Unboxing this into a double throws if lat was never set.
     */
    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getYunfei() {
        return yunfei;
    }

    public void setYunfei(String yunfei) {
        this.yunfei = yunfei;
    }

    public String getStartFree() {
        return startFree;
    }

    public void setStartFree(String startFree) {
        this.startFree = startFree;
    }

    public Long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Long schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    /**
     * GoodsSpecsAdapter skips its stock limit when its own stock value is null.
     */
    public Integer getStock() {
        return stock;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }

    /**
     * Null unless set by a setter; neither constructor sets it.
     */
    public Integer getCheckStock() {
        return checkStock;
    }

    public void setCheckStock(Integer checkStock) {
        this.checkStock = checkStock;
    }

    public Double getPacketPrice() {
        return packetPrice;
    }

    public void setPacketPrice(Double packetPrice) {
        this.packetPrice = packetPrice;
    }

    public Double getGoodsPacketPrice() {
        return goodsPacketPrice;
    }

    public void setGoodsPacketPrice(Double goodsPacketPrice) {
        this.goodsPacketPrice = goodsPacketPrice;
    }

    public Integer getHasCanJu() {
        return hasCanJu;
    }

    public void setHasCanJu(Integer hasCanJu) {
        this.hasCanJu = hasCanJu;
    }

    public Double getCanJuPrice() {
        return canJuPrice;
    }

    public void setCanJuPrice(Double canJuPrice) {
        this.canJuPrice = canJuPrice;
    }

    public Integer getIsZhekou() {
        return isZhekou;
    }

    public void setIsZhekou(Integer isZhekou) {
        this.isZhekou = isZhekou;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public Integer getCanZhiYou() {
        return canZhiYou;
    }

    public void setCanZhiYou(Integer canZhiYou) {
        this.canZhiYou = canZhiYou;
    }

    public String getAppointAfterTime() {
        return appointAfterTime;
    }

    public void setAppointAfterTime(String appointAfterTime) {
        this.appointAfterTime = appointAfterTime;
    }

    public Integer getAppointAfterDate() {
        return appointAfterDate;
    }

    public void setAppointAfterDate(Integer appointAfterDate) {
        this.appointAfterDate = appointAfterDate;
    }

    public Integer getIsAppointment() {
        return isAppointment;
    }

    public void setIsAppointment(Integer isAppointment) {
        this.isAppointment = isAppointment;
    }

    public Double getFreeYunFei() {
        return freeYunFei;
    }

    public void setFreeYunFei(Double freeYunFei) {
        this.freeYunFei = freeYunFei;
    }

    public Double getFreeYunFeiMoney() {
        return freeYunFeiMoney;
    }

    public void setFreeYunFeiMoney(Double freeYunFeiMoney) {
        this.freeYunFeiMoney = freeYunFeiMoney;
    }

    public Double getFixedCost() {
        return fixedCost;
    }

    public void setFixedCost(Double fixedCost) {
        this.fixedCost = fixedCost;
    }

    public Double getWithinDistance() {
        return withinDistance;
    }

    public void setWithinDistance(Double withinDistance) {
        this.withinDistance = withinDistance;
    }

    public Double getOneKmCost() {
        return oneKmCost;
    }

    public void setOneKmCost(Double oneKmCost) {
        this.oneKmCost = oneKmCost;
    }

    public Long getExpectDeliveryTime() {
        return expectDeliveryTime;
    }

    public void setExpectDeliveryTime(Long expectDeliveryTime) {
        this.expectDeliveryTime = expectDeliveryTime;
    }

    public String getWithinWeight() {
        return withinWeight;
    }

    public void setWithinWeight(String withinWeight) {
        this.withinWeight = withinWeight;
    }

    public String getFixedWeightCost() {
        return fixedWeightCost;
    }

    public void setFixedWeightCost(String fixedWeightCost) {
        this.fixedWeightCost = fixedWeightCost;
    }

    public String getOneKgWeightCost() {
        return oneKgWeightCost;
    }

    public void setOneKgWeightCost(String oneKgWeightCost) {
        this.oneKgWeightCost = oneKgWeightCost;
    }

    public Long getAgentId() {
        return agentId;
    }

    public void setAgentId(Long agentId) {
        this.agentId = agentId;
    }

    /**
     * Returned as stored; nothing here checks number against canBuyCount, limitCount or
     * minBuyCount.
     */
    public Integer getCanBuyCount() {
        return canBuyCount;
    }

    public void setCanBuyCount(Integer canBuyCount) {
        this.canBuyCount = canBuyCount;
    }

    public Integer getCanBuyType() {
        return canBuyType;
    }

    public void setCanBuyType(Integer canBuyType) {
        this.canBuyType = canBuyType;
    }

    public Integer getCanBuyTimes() {
        return canBuyTimes;
    }

    public void setCanBuyTimes(Integer canBuyTimes) {
        this.canBuyTimes = canBuyTimes;
    }

    public Integer getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(Integer limitCount) {
        this.limitCount = limitCount;
    }

    public Integer getMinBuyCount() {
        return minBuyCount;
    }

    public void setMinBuyCount(Integer minBuyCount) {
        this.minBuyCount = minBuyCount;
    }

    public Integer getCloudGoodType() {
        return cloudGoodType;
    }

    public void setCloudGoodType(Integer cloudGoodType) {
        this.cloudGoodType = cloudGoodType;
    }

    public String getGoodSpecsIds() {
        return goodSpecsIds;
    }

    public void setGoodSpecsIds(String goodSpecsIds) {
        this.goodSpecsIds = goodSpecsIds;
    }

    /**
     * Kept as a String; nothing in this class parses or checks it.
     */
    public String getGoodsPriceNumberJson() {
        return goodsPriceNumberJson;
    }

    public void setGoodsPriceNumberJson(String goodsPriceNumberJson) {
        this.goodsPriceNumberJson = goodsPriceNumberJson;
    }

    public Double getGoodsTaxMoney2() {
        return goodsTaxMoney2;
    }

    public void setGoodsTaxMoney2(Double goodsTaxMoney2) {
        this.goodsTaxMoney2 = goodsTaxMoney2;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public String getFromPageName() {
        return fromPageName;
    }

    public void setFromPageName(String fromPageName) {
        this.fromPageName = fromPageName;
    }

    /**
     * Uses the get prefix for a primitive boolean, which the JavaBeans naming rules also accept.
     */
    public boolean getSupportMuchShopOrder() {
        return supportMuchShopOrder;
    }

    public void setSupportMuchShopOrder(boolean supportMuchShopOrder) {
        this.supportMuchShopOrder = supportMuchShopOrder;
    }

    /**
     * Under the JavaBeans rules the is prefix counts only for primitive boolean, so tools that
     * follow those rules do not see this Boolean getter.
     */
    public Boolean isFreeGoods() {
        return freeGoods;
    }

    /**
     * Accepts null, which replaces the false default.
     */
    public void setFreeGoods(Boolean freeGoods) {
        this.freeGoods = freeGoods;
    }
}
