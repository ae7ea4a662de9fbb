/*
 * Models the shop-list reply: a status and error around a list of DataBean shop records. Each
 * record carries display text, pricing and delivery numbers, integer flags, and nested lists of
 * activities (GameListBean) and showcased goods (GoodsInfoVOListBean). Records arrive through JSON
 * and leave through a Parcel. writeToParcel flattens every field in a fixed order, and the
 * protected constructor, reached through CREATOR, reads them back in that same order, recursing
 * into the nested lists through their own CREATORs. Most numeric fields are boxed, so a key
 * missing from the reply stays null and comes back out of the Parcel as null rather than zero.
 */
package com.eltalin.o2o.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * 店铺列表（首页、附近、全国、广场、优选、拼单……）。也用 Jackson 解析，所以忽略未知字段。
 * 一个店铺会和列表一起通过 Intent 传给拼单页，所以 DataBean 及其嵌套类可打包。
 * length、distancePrice、showGameList、isSelect 由界面算好后填入。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShopListBeanV2 {

    /**
     * Envelope fields have getters only and nothing in the class assigns them, so they stay null
     * when the reply omits them.
     */
    private Integer status;
    private String error;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    /**
     * Null when the reply has no data key, so check it before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * The annotation is repeated on each nested class because Jackson applies it per class, not to
     * classes nested inside. Without it, one unknown key inside a shop record fails the whole
     * parse under Jackson's default settings.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DataBean implements Parcelable, MultiItemEntity {

        private Long id;
        private String shopName;
        private String shopNameLang;
        private String imageUrl;
        private String imageThumbnailUrl;
        private String address;
        private String appointmentTime;
        private String vrUrl;
        private String foodSafeLevel;
        private Double star;
        private Double score;
        private Double lat;
        private Double lng;
        /**
         * Written to the Parcel like the server fields, so a value set here before the record is
         * put into an Intent arrives set on the other side.
         */
        private Double length;
        private Double distancePrice;
        private Double yunfei;
        private Double startFree;
        private Double fixedCost;
        private Double withinDistance;
        private Double oneKmCost;
        private Double freeYunFei;
        private Double freeYunFeiMoney;
        private Double packetPrice;
        private Integer shopTag;
        private Integer isWork;
        private Integer isPeiSong;
        private Integer isDaoDian;
        private Integer isSelfPost;
        private Integer showOrderCounts;
        private Integer monthOrderCount;
        private Integer orderCounts;
        private Integer cloudShopType;
        private Integer squareId;
        private Integer signSquareId;
        private Integer canZhiYou;
        private Long agentId;
        private Long expectDeliveryTime;
        /**
         * Boxed, but setIsSelect takes a primitive, so once set it is never null again. Before
         * that, getIsSelect returns null, and unboxing it directly throws NullPointerException.
         */
        private Boolean isSelect;
        /**
         * Holds plain strings, unlike gameList, so it is parcelled with writeStringList rather
         * than writeTypedList.
         */
        private List<String> showGameList;
        /**
         * The element type must stay Parcelable: writeTypedList calls each element's
         * writeToParcel, and the constructor rebuilds the elements through GameListBean.CREATOR.
         */
        private List<GameListBean> gameList;
        private List<GoodsInfoVOListBean> goodsInfoVOList;

        /**
         * Declared explicitly because the Parcel constructor removes Java's implicit no-argument
         * constructor, which Jackson needs to instantiate a record before filling its fields.
         */
        public DataBean() {
        }

        /**
         * Boxed Long that is null when the reply omits it, so unbox only after a check.
         */
        public Long getId() {
            return id;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopNameLang() {
            return shopNameLang;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getImageThumbnailUrl() {
            return imageThumbnailUrl;
        }

        public String getAddress() {
            return address;
        }

        public String getAppointmentTime() {
            return appointmentTime;
        }

        public String getVrUrl() {
            return vrUrl;
        }

        public String getFoodSafeLevel() {
            return foodSafeLevel;
        }

        public Double getStar() {
            return star;
        }

        public Double getScore() {
            return score;
        }

        /**
         * Replaces the score on this instance. Any list holding the same object sees the new
         * value, because the object is shared by reference.
         */
        public void setScore(Double score) {
            this.score = score;
        }

        public Double getLat() {
            return lat;
        }

        public Double getLng() {
            return lng;
        }

        public Double getLength() {
            return length;
        }

        public void setLength(Double length) {
            this.length = length;
        }

        public Double getDistancePrice() {
            return distancePrice;
        }

        public void setDistancePrice(Double distancePrice) {
            this.distancePrice = distancePrice;
        }

        public Double getYunfei() {
            return yunfei;
        }

        public Double getStartFree() {
            return startFree;
        }

        public Double getFixedCost() {
            return fixedCost;
        }

        public Double getWithinDistance() {
            return withinDistance;
        }

        public Double getOneKmCost() {
            return oneKmCost;
        }

        public Double getFreeYunFei() {
            return freeYunFei;
        }

        public Double getFreeYunFeiMoney() {
            return freeYunFeiMoney;
        }

        public Double getPacketPrice() {
            return packetPrice;
        }

        public Integer getShopTag() {
            return shopTag;
        }

        /**
         * The integer flags are boxed, so comparing two of them with == compares references; use
         * equals or intValue after a null check.
         */
        public Integer getIsWork() {
            return isWork;
        }

        public Integer getIsPeiSong() {
            return isPeiSong;
        }

        public Integer getIsDaoDian() {
            return isDaoDian;
        }

        public Integer getIsSelfPost() {
            return isSelfPost;
        }

        public Integer getShowOrderCounts() {
            return showOrderCounts;
        }

        public Integer getMonthOrderCount() {
            return monthOrderCount;
        }

        public Integer getOrderCounts() {
            return orderCounts;
        }

        public Integer getCloudShopType() {
            return cloudShopType;
        }

        public Integer getSquareId() {
            return squareId;
        }

        public Integer getSignSquareId() {
            return signSquareId;
        }

        /**
         * Overwrites the server value. Because signSquareId is parcelled, a value set here travels
         * with the record.
         */
        public void setSignSquareId(Integer signSquareId) {
            this.signSquareId = signSquareId;
        }

        public Integer getCanZhiYou() {
            return canZhiYou;
        }

        public Long getAgentId() {
            return agentId;
        }

        public Long getExpectDeliveryTime() {
            return expectDeliveryTime;
        }

        public Boolean getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        public List<String> getShowGameList() {
            return showGameList;
        }

        /**
         * Stores the given list itself, not a copy, so later changes to that list show through
         * getShowGameList.
         */
        public void setShowGameList(List<String> showGameList) {
            this.showGameList = showGameList;
        }

        public List<GameListBean> getGameList() {
            return gameList;
        }

        /**
         * Stores the list reference as given. A null here is parcelled and restored as null.
         */
        public void setGameList(List<GameListBean> gameList) {
            this.gameList = gameList;
        }

        public List<GoodsInfoVOListBean> getGoodsInfoVOList() {
            return goodsInfoVOList;
        }

        /**
         * 列表里的每一项都是店铺行。
         */
        @Override
        public int getItemType() {
            // The chad library's multi-type adapter picks a row layout by this value. Because it
            // is constant, every DataBean maps to the layout registered for 0.
            return 0;
        }

        @Override
        public int describeContents() {
            // Zero because none of the parcelled fields are file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of these writes is the format; the constructor must read the same fields,
            // with the matching call, in the same sequence. For example, writes go star, score,
            // lat. If the read for score were dropped, lat would receive the score value, and
            // every later field would shift by one, ending in wrong values or a
            // ClassCastException.
            dest.writeValue(this.id);
            dest.writeString(this.shopName);
            dest.writeString(this.shopNameLang);
            dest.writeString(this.imageUrl);
            dest.writeString(this.imageThumbnailUrl);
            dest.writeString(this.address);
            dest.writeString(this.appointmentTime);
            dest.writeString(this.vrUrl);
            dest.writeString(this.foodSafeLevel);
            // The boxed Doubles, Integers and Longs go through writeValue, which records a type
            // tag before the value. That tag is how the read side tells a null field from zero.
            dest.writeValue(this.star);
            dest.writeValue(this.score);
            dest.writeValue(this.lat);
            dest.writeValue(this.lng);
            dest.writeValue(this.length);
            dest.writeValue(this.distancePrice);
            dest.writeValue(this.yunfei);
            dest.writeValue(this.startFree);
            dest.writeValue(this.fixedCost);
            dest.writeValue(this.withinDistance);
            dest.writeValue(this.oneKmCost);
            dest.writeValue(this.freeYunFei);
            dest.writeValue(this.freeYunFeiMoney);
            dest.writeValue(this.packetPrice);
            dest.writeValue(this.shopTag);
            dest.writeValue(this.isWork);
            dest.writeValue(this.isPeiSong);
            dest.writeValue(this.isDaoDian);
            dest.writeValue(this.isSelfPost);
            dest.writeValue(this.showOrderCounts);
            dest.writeValue(this.monthOrderCount);
            dest.writeValue(this.orderCounts);
            dest.writeValue(this.cloudShopType);
            dest.writeValue(this.squareId);
            dest.writeValue(this.signSquareId);
            dest.writeValue(this.canZhiYou);
            dest.writeValue(this.agentId);
            dest.writeValue(this.expectDeliveryTime);
            // Written with writeValue as a Boolean, so all three states (true, false and null)
            // survive, unlike the single byte used for a primitive flag.
            dest.writeValue(this.isSelect);
            // writeStringList writes a count, or a null marker, followed by each string.
            // createStringArrayList reverses this and returns null for a null list.
            dest.writeStringList(this.showGameList);
            // Each nested list is written as a count followed by each element's own writeToParcel
            // output. This makes the nested classes' field order part of this record's format.
            dest.writeTypedList(this.gameList);
            dest.writeTypedList(this.goodsInfoVOList);
        }

        protected DataBean(Parcel in) {
            // Reads back exactly what writeToParcel wrote, in the same order. The class loader
            // lets readValue resolve the boxed type, and each cast must match the type that was
            // written.
            this.id = (Long) in.readValue(Long.class.getClassLoader());
            this.shopName = in.readString();
            this.shopNameLang = in.readString();
            this.imageUrl = in.readString();
            this.imageThumbnailUrl = in.readString();
            this.address = in.readString();
            this.appointmentTime = in.readString();
            this.vrUrl = in.readString();
            this.foodSafeLevel = in.readString();
            // A null written on the other side comes back null here, not 0.0.
            this.star = (Double) in.readValue(Double.class.getClassLoader());
            this.score = (Double) in.readValue(Double.class.getClassLoader());
            this.lat = (Double) in.readValue(Double.class.getClassLoader());
            this.lng = (Double) in.readValue(Double.class.getClassLoader());
            this.length = (Double) in.readValue(Double.class.getClassLoader());
            this.distancePrice = (Double) in.readValue(Double.class.getClassLoader());
            this.yunfei = (Double) in.readValue(Double.class.getClassLoader());
            this.startFree = (Double) in.readValue(Double.class.getClassLoader());
            this.fixedCost = (Double) in.readValue(Double.class.getClassLoader());
            this.withinDistance = (Double) in.readValue(Double.class.getClassLoader());
            this.oneKmCost = (Double) in.readValue(Double.class.getClassLoader());
            this.freeYunFei = (Double) in.readValue(Double.class.getClassLoader());
            this.freeYunFeiMoney = (Double) in.readValue(Double.class.getClassLoader());
            this.packetPrice = (Double) in.readValue(Double.class.getClassLoader());
            this.shopTag = (Integer) in.readValue(Integer.class.getClassLoader());
            this.isWork = (Integer) in.readValue(Integer.class.getClassLoader());
            this.isPeiSong = (Integer) in.readValue(Integer.class.getClassLoader());
            this.isDaoDian = (Integer) in.readValue(Integer.class.getClassLoader());
            this.isSelfPost = (Integer) in.readValue(Integer.class.getClassLoader());
            this.showOrderCounts = (Integer) in.readValue(Integer.class.getClassLoader());
            this.monthOrderCount = (Integer) in.readValue(Integer.class.getClassLoader());
            this.orderCounts = (Integer) in.readValue(Integer.class.getClassLoader());
            this.cloudShopType = (Integer) in.readValue(Integer.class.getClassLoader());
            this.squareId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.signSquareId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.canZhiYou = (Integer) in.readValue(Integer.class.getClassLoader());
            this.agentId = (Long) in.readValue(Long.class.getClassLoader());
            this.expectDeliveryTime = (Long) in.readValue(Long.class.getClassLoader());
            // May be null if isSelect was never set before the record was parcelled.
            this.isSelect = (Boolean) in.readValue(Boolean.class.getClassLoader());
            // The lists come last, in the order showGameList, gameList, goodsInfoVOList, mirroring
            // the write side.
            this.showGameList = in.createStringArrayList();
            this.gameList = in.createTypedArrayList(GameListBean.CREATOR);
            this.goodsInfoVOList = in.createTypedArrayList(GoodsInfoVOListBean.CREATOR);
        }

        /**
         * Android finds this field by its exact name and modifiers (public static final CREATOR)
         * to rebuild a DataBean from an Intent extra or a typed list. Renaming it breaks
         * unparcelling.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Called by Parcel when it needs a typed array; it only allocates, and each slot
                // is filled through createFromParcel.
                return new DataBean[size];
            }
        };

        /**
         * 店铺参加的一个活动，形状同 PlatformListBeanV2.DataBean（平台活动会被复制进来）。
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class GameListBean implements Parcelable {

            /**
             * Boxed ids, types and times, so a missing key stays null and is parcelled as null.
             */
            private Long id;
            private Long shopId;
            private String shopUsername;
            private Integer bossType;
            private Integer gameType;
            private String name;
            private String descs;
            private String note;
            private Long canEnjoyTimes;
            private Long startTime;
            private Long endTime;
            /**
             * Holds PlatformListBeanV2 rule and agent beans directly, so their Parcel format is
             * nested inside this one, and a change to them changes what this class writes.
             */
            private List<PlatformListBeanV2.DataBean.RuleListBean> ruleList;
            private List<PlatformListBeanV2.DataBean.AgentListBean> agentList;

            /**
             * Needed for JSON parsing and for building an instance in code, since the Parcel
             * constructor removes the implicit no-argument constructor.
             */
            public GameListBean() {
            }

            /**
             * Setters cover every field, so an instance can be filled completely in code rather
             * than only by the parser. Each setter stores the reference as given.
             */
            public void setId(Long id) {
                this.id = id;
            }

            public void setShopId(Long shopId) {
                this.shopId = shopId;
            }

            public void setShopUsername(String shopUsername) {
                this.shopUsername = shopUsername;
            }

            public Integer getBossType() {
                return bossType;
            }

            public void setBossType(Integer bossType) {
                this.bossType = bossType;
            }

            public Integer getGameType() {
                return gameType;
            }

            public void setGameType(Integer gameType) {
                this.gameType = gameType;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setDescs(String descs) {
                this.descs = descs;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public void setCanEnjoyTimes(Long canEnjoyTimes) {
                this.canEnjoyTimes = canEnjoyTimes;
            }

            public void setStartTime(Long startTime) {
                this.startTime = startTime;
            }

            public void setEndTime(Long endTime) {
                this.endTime = endTime;
            }

            public List<PlatformListBeanV2.DataBean.RuleListBean> getRuleList() {
                return ruleList;
            }

            public void setRuleList(List<PlatformListBeanV2.DataBean.RuleListBean> ruleList) {
                this.ruleList = ruleList;
            }

            public void setAgentList(List<PlatformListBeanV2.DataBean.AgentListBean> agentList) {
                this.agentList = agentList;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Thirteen fields in a fixed order. The constructor reads the same thirteen in the
                // same order, with ruleList before agentList.
                dest.writeValue(this.id);
                dest.writeValue(this.shopId);
                dest.writeString(this.shopUsername);
                dest.writeValue(this.bossType);
                dest.writeValue(this.gameType);
                dest.writeString(this.name);
                dest.writeString(this.descs);
                dest.writeString(this.note);
                dest.writeValue(this.canEnjoyTimes);
                dest.writeValue(this.startTime);
                dest.writeValue(this.endTime);
                // Nested typed lists keep null as null, and each element is written by the
                // platform bean's own writeToParcel.
                dest.writeTypedList(this.ruleList);
                dest.writeTypedList(this.agentList);
            }

            /**
             * Mirrors writeToParcel. shopUsername, name, descs and note are read with readString
             * between the boxed values, so the position of each readString matters as much as that
             * of each readValue.
             */
            protected GameListBean(Parcel in) {
                this.id = (Long) in.readValue(Long.class.getClassLoader());
                this.shopId = (Long) in.readValue(Long.class.getClassLoader());
                this.shopUsername = in.readString();
                this.bossType = (Integer) in.readValue(Integer.class.getClassLoader());
                this.gameType = (Integer) in.readValue(Integer.class.getClassLoader());
                this.name = in.readString();
                this.descs = in.readString();
                this.note = in.readString();
                this.canEnjoyTimes = (Long) in.readValue(Long.class.getClassLoader());
                this.startTime = (Long) in.readValue(Long.class.getClassLoader());
                this.endTime = (Long) in.readValue(Long.class.getClassLoader());
                // Uses the platform beans' CREATORs, which must stay Parcelable for this list to
                // unparcel.
                this.ruleList = in.createTypedArrayList(PlatformListBeanV2.DataBean.RuleListBean.CREATOR);
                this.agentList = in.createTypedArrayList(PlatformListBeanV2.DataBean.AgentListBean.CREATOR);
            }

            /**
             * Reached from DataBean's constructor through createTypedArrayList whenever a shop
             * with activities is unparcelled.
             */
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
        }

        /**
         * 店铺带出来展示的商品。
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class GoodsInfoVOListBean implements Parcelable {

            /**
             * Only getters are provided, so values come from parsing or unparcelling. Boxed ids
             * and prices stay null when missing.
             */
            private Long id;
            private Long categoryId;
            private String name;
            private String nameLang;
            private Double price;
            private String imageUrl;
            private String imageUrlB;
            private Double packetPrice;

            /**
             * Needed for JSON parsing because the Parcel constructor removes the implicit
             * no-argument constructor.
             */
            public GoodsInfoVOListBean() {
            }

            public Long getId() {
                return id;
            }

            public Long getCategoryId() {
                return categoryId;
            }

            public String getName() {
                return name;
            }

            public String getNameLang() {
                return nameLang;
            }

            public Double getPrice() {
                return price;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getImageUrlB() {
                return imageUrlB;
            }

            public Double getPacketPrice() {
                return packetPrice;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Eight fields in this order. The strings imageUrl and imageUrlB sit between price
                // and packetPrice, and the constructor must read them at the same positions.
                dest.writeValue(this.id);
                dest.writeValue(this.categoryId);
                dest.writeString(this.name);
                dest.writeString(this.nameLang);
                dest.writeValue(this.price);
                dest.writeString(this.imageUrl);
                dest.writeString(this.imageUrlB);
                dest.writeValue(this.packetPrice);
            }

            /**
             * Reads the eight fields in the order writeToParcel wrote them.
             */
            protected GoodsInfoVOListBean(Parcel in) {
                this.id = (Long) in.readValue(Long.class.getClassLoader());
                this.categoryId = (Long) in.readValue(Long.class.getClassLoader());
                this.name = in.readString();
                this.nameLang = in.readString();
                this.price = (Double) in.readValue(Double.class.getClassLoader());
                this.imageUrl = in.readString();
                this.imageUrlB = in.readString();
                this.packetPrice = (Double) in.readValue(Double.class.getClassLoader());
            }

            /**
             * Used by DataBean's constructor to rebuild goodsInfoVOList.
             */
            public static final Creator<GoodsInfoVOListBean> CREATOR = new Creator<GoodsInfoVOListBean>() {
                @Override
                public GoodsInfoVOListBean createFromParcel(Parcel source) {
                    return new GoodsInfoVOListBean(source);
                }

                @Override
                public GoodsInfoVOListBean[] newArray(int size) {
                    return new GoodsInfoVOListBean[size];
                }
            };
        }
    }
}
