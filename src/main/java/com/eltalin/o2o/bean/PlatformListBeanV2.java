/*
 * Response model for a platform list, filled from JSON by Jackson and given accessors, equals,
 * hashCode and toString by Lombok. The top level holds an error text, a status, a size and a list
 * of DataBean entries, and each entry holds its own lists of rules and agents. Only RuleListBean,
 * its GoodsInfoBean and AgentListBean implement Parcelable, so they can travel through Android
 * Intents or Bundles on their own, while PlatformListBeanV2 and DataBean cannot. Each Parcelable
 * writes its fields in a fixed order, and its Parcel constructor reads them back in that same
 * order.
 */
package com.eltalin.o2o.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * With chain set to true, Lombok's setters return this, so several setters can be called in one
 * expression on a new bean.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
@Accessors(chain = true)
public class PlatformListBeanV2 {

    private String error;
    private Integer status;
    private Integer size;
    private List<DataBean> data;

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    @Accessors(chain = true)
    public static class DataBean {

        private Long canEnjoyTimes;
        private Integer gameType;
        private String shopUsername;
        private Integer bossType;
        private Long endTime;
        private Long startTime;
        private Long id;
        private Long shopId;
        private String name;
        private String note;
        private String descs;
        private List<RuleListBean> ruleList;
        private List<AgentListBean> agentList;

        @Data
        @JsonIgnoreProperties(ignoreUnknown = true)
        @Accessors(chain = true)
        public static class RuleListBean implements Parcelable {

            private Long id;
            private GoodsInfoBean goodsInfo;
            private Long pId;
            private Long goodsId;
            private Double rang;
            private String name;
            private Double award;
            private String note;
            private String descs;


            @Data
            @JsonIgnoreProperties(ignoreUnknown = true)
            @Accessors(chain = true)
            public static class GoodsInfoBean implements  Parcelable{

                private Long id;
                private String name;
                private String descs;
                private Double price;
                private Double originalPrice;
                private String imageUrl;



                @Override
                public int describeContents() {
                    // Zero means the parcelled form holds no file descriptors.
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // writeValue is used for the boxed Long and Double fields so that a null value
                    // comes back as null instead of a default such as 0.
                    dest.writeValue(this.id);
                    dest.writeString(this.name);
                    dest.writeString(this.descs);
                    dest.writeValue(this.price);
                    dest.writeValue(this.originalPrice);
                    dest.writeString(this.imageUrl);
                }

                public GoodsInfoBean() {
                }

                protected GoodsInfoBean(Parcel in) {
                    // Reads must follow the exact order of writeToParcel: id, name, descs, price,
                    // originalPrice, imageUrl. A mismatch would assign values to the wrong fields
                    // or fail on the cast.
                    this.id = (Long) in.readValue(Long.class.getClassLoader());
                    this.name = in.readString();
                    this.descs = in.readString();
                    this.price = (Double) in.readValue(Double.class.getClassLoader());
                    this.originalPrice = (Double) in.readValue(Double.class.getClassLoader());
                    this.imageUrl = in.readString();
                }

                /**
                 * Android looks up this static field by the name CREATOR when it rebuilds the
                 * object from a Parcel or builds typed arrays, so the field must stay public,
                 * static and named exactly this.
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
            }
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeValue(this.id);
                // writeParcelable writes the class name before the object's own fields, and it
                // writes a null marker when goodsInfo is null, so the read side gets null back.
                dest.writeParcelable(this.goodsInfo, flags);
                dest.writeValue(this.pId);
                dest.writeValue(this.goodsId);
                dest.writeValue(this.rang);
                dest.writeString(this.name);
                dest.writeValue(this.award);
                dest.writeString(this.note);
                dest.writeString(this.descs);
            }

            public RuleListBean() {
            }

            protected RuleListBean(Parcel in) {
                this.id = (Long) in.readValue(Long.class.getClassLoader());
                // The class loader passed here lets readParcelable resolve the GoodsInfoBean class
                // named in the stream and use its CREATOR.
                this.goodsInfo = in.readParcelable(GoodsInfoBean.class.getClassLoader());
                this.pId = (Long) in.readValue(Long.class.getClassLoader());
                this.goodsId = (Long) in.readValue(Long.class.getClassLoader());
                this.rang = (Double) in.readValue(Double.class.getClassLoader());
                this.name = in.readString();
                this.award = (Double) in.readValue(Double.class.getClassLoader());
                this.note = in.readString();
                this.descs = in.readString();
            }

            public static final Parcelable.Creator<RuleListBean> CREATOR = new Parcelable.Creator<RuleListBean>() {
                @Override
                public RuleListBean createFromParcel(Parcel source) {
                    return new RuleListBean(source);
                }

                @Override
                public RuleListBean[] newArray(int size) {
                    return new RuleListBean[size];
                }
            };

        }


        @Data
        @JsonIgnoreProperties(ignoreUnknown = true)
        @Accessors(chain = true)
        public static class AgentListBean  implements Parcelable{

            private Long agentId;
            private String agentUsername;
            private Long createTime;
            private String extra2;
            private String extra3;
            private String createUser;
            private String extra1;
            private Long id;
            private String username;


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Nine fields are written here, and the Parcel constructor below reads them in
                // this same order. A field added to the class must be added at the same position
                // in both places, or it is not parcelled.
                dest.writeValue(this.agentId);
                dest.writeString(this.agentUsername);
                dest.writeValue(this.createTime);
                dest.writeString(this.extra2);
                dest.writeString(this.extra3);
                dest.writeString(this.createUser);
                dest.writeString(this.extra1);
                dest.writeValue(this.id);
                dest.writeString(this.username);
            }

            public AgentListBean() {
            }

            /**
             * Reading keeps the write order: agentId, agentUsername, createTime, extra2, extra3,
             * createUser, extra1, id, username.
             */
            protected AgentListBean(Parcel in) {
                this.agentId = (Long) in.readValue(Long.class.getClassLoader());
                this.agentUsername = in.readString();
                this.createTime = (Long) in.readValue(Long.class.getClassLoader());
                this.extra2 = in.readString();
                this.extra3 = in.readString();
                this.createUser = in.readString();
                this.extra1 = in.readString();
                this.id = (Long) in.readValue(Long.class.getClassLoader());
                this.username = in.readString();
            }

            /**
             * Used by readParcelable, createTypedArrayList and similar calls to rebuild agents
             * from a Parcel.
             */
            public static final Parcelable.Creator<AgentListBean> CREATOR = new Parcelable.Creator<AgentListBean>() {
                @Override
                public AgentListBean createFromParcel(Parcel source) {
                    return new AgentListBean(source);
                }

                @Override
                public AgentListBean[] newArray(int size) {
                    return new AgentListBean[size];
                }
            };
        }
    }
}
