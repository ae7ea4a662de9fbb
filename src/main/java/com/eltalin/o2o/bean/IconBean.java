/*
 * Models an icon list response: an outer object with status, size and a list of DataBean entries,
 * where each entry carries display text, colors, image URLs, link settings and audit fields for
 * one icon, in both a normal and a clicked look. DataBean implements MultiItemEntity from the
 * BaseRecyclerViewAdapterHelper library, so a multi-item adapter can ask each entry for its view
 * type through getItemType. getItemType buckets iconNo by hundreds. Apart from that bucketing and
 * a debug toString, the beans only store and return values, and every field stays null until a
 * setter fills it.
 */
package com.eltalin.o2o.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class IconBean {

    /**
     * Boxed, so getStatus and getSize return null until their setters run, rather than 0.
     */
    private Integer status;
    private Integer size;
    /**
     * getData hands out this same list object, so changes made through it are visible in this
     * bean.
     */
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    /**
     * Takes a primitive int, so passing a null Integer throws NullPointerException during
     * unboxing, and this setter never stores null.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public Integer getSize() {
        return size;
    }

    /**
     * Same unboxing rule as setStatus: a null Integer argument throws.
     */
    public void setSize(int size) {
        this.size = size;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference as is; null is accepted, and getData then returns null.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One icon entry; getItemType turns its iconNo into the view type that the multi-item adapter
     * uses to pick a layout.
     */
    public static class DataBean implements MultiItemEntity {

        private Integer isLink;
        private Integer linkCode;
        private String color;
        private String code;
        private Integer sysFlag;
        private String link;
        private String nameLang;
        private String sysAppKey;
        private Long updateTime;
        private Integer delFlag;
        /**
         * Its range decides the view type returned by getItemType.
         */
        private Integer iconNo;
        private String clickName;
        private String descs;
        private String clickDescs;
        private String clickImageUrl;
        private Long createTime;
        private String clickNameLang;
        private Integer iconType;
        private String imageUrl;
        private String name;
        private String createUser;
        private Integer linkType;
        private Integer id;
        private String clickColor;


        /**
         * Extra value kept alongside the icon fields; toString leaves it out.
         */
        private String val;

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public Integer getIsLink() {
            return isLink;
        }

        public void setIsLink(Integer isLink) {
            this.isLink = isLink;
        }

        public Integer getLinkCode() {
            return linkCode;
        }

        public void setLinkCode(Integer linkCode) {
            this.linkCode = linkCode;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public Integer getSysFlag() {
            return sysFlag;
        }

        public void setSysFlag(Integer sysFlag) {
            this.sysFlag = sysFlag;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getNameLang() {
            return nameLang;
        }

        public void setNameLang(String nameLang) {
            this.nameLang = nameLang;
        }

        public String getSysAppKey() {
            return sysAppKey;
        }

        public void setSysAppKey(String sysAppKey) {
            this.sysAppKey = sysAppKey;
        }

        public Long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Long updateTime) {
            this.updateTime = updateTime;
        }

        public Integer getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(Integer delFlag) {
            this.delFlag = delFlag;
        }

        public Integer getIconNo() {
            return iconNo;
        }

        public void setIconNo(Integer iconNo) {
            this.iconNo = iconNo;
        }

        public String getClickName() {
            return clickName;
        }

        public void setClickName(String clickName) {
            this.clickName = clickName;
        }

        public String getDescs() {
            return descs;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        public String getClickDescs() {
            return clickDescs;
        }

        public void setClickDescs(String clickDescs) {
            this.clickDescs = clickDescs;
        }

        public String getClickImageUrl() {
            return clickImageUrl;
        }

        public void setClickImageUrl(String clickImageUrl) {
            this.clickImageUrl = clickImageUrl;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public String getClickNameLang() {
            return clickNameLang;
        }

        public void setClickNameLang(String clickNameLang) {
            this.clickNameLang = clickNameLang;
        }

        public Integer getIconType() {
            return iconType;
        }

        public void setIconType(Integer iconType) {
            this.iconType = iconType;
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

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public Integer getLinkType() {
            return linkType;
        }

        public void setLinkType(Integer linkType) {
            this.linkType = linkType;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getClickColor() {
            return clickColor;
        }

        public void setClickColor(String clickColor) {
            this.clickColor = clickColor;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes and boxed numbers are not, so a null name
            // prints as name='null' while a null id prints as id=null.
            return "DataBean{" +
                    "isLink=" + isLink +
                    ", linkCode=" + linkCode +
                    ", color='" + color + '\'' +
                    ", code='" + code + '\'' +
                    ", sysFlag=" + sysFlag +
                    ", link='" + link + '\'' +
                    ", nameLang='" + nameLang + '\'' +
                    ", sysAppKey='" + sysAppKey + '\'' +
                    ", updateTime=" + updateTime +
                    ", delFlag=" + delFlag +
                    ", iconNo=" + iconNo +
                    ", clickName='" + clickName + '\'' +
                    ", descs='" + descs + '\'' +
                    ", clickDescs='" + clickDescs + '\'' +
                    ", clickImageUrl='" + clickImageUrl + '\'' +
                    ", createTime=" + createTime +
                    ", clickNameLang='" + clickNameLang + '\'' +
                    ", iconType=" + iconType +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", name='" + name + '\'' +
                    ", createUser='" + createUser + '\'' +
                    ", linkType=" + linkType +
                    ", id=" + id +
                    ", clickColor='" + clickColor + '\'' +
                    '}';
        }

        /**
         * Maps iconNo to a view type in 0..5 by hundreds: 0–99 gives 0, 100–199 gives 1, and so on
         * up to 500–599 giving 5, which for those values equals iconNo / 100.
         */
        @Override
        public int getItemType() {
            // Starts at 0, so a null iconNo, a negative one or any value of 600 or more matches no
            // branch and also yields 0, sharing the type of 0–99.
            int type = 0;
            // Each branch checks for null before comparing, because the comparisons unbox the
            // Integer and a null would otherwise throw NullPointerException.
            if (iconNo != null && iconNo >= 0 && iconNo < 100) {
                type = 0;
            } else if (iconNo != null && iconNo >= 100 && iconNo < 200) {
                type = 1;
            } else if (iconNo != null && iconNo >= 200 && iconNo < 300) {
                type = 2;
            } else if (iconNo != null && iconNo >= 300 && iconNo < 400) {
                type = 3;
            } else if (iconNo != null && iconNo >= 400 && iconNo < 500) {
                type = 4;
            } else if (iconNo != null && iconNo >= 500 && iconNo < 600) {
                // Highest bucket; 600 and above fall through to the default 0.
                type = 5;
            }
            // Example: iconNo 250 fails the first two ranges and matches 200–299, so the method
            // returns 2; iconNo 640 matches none and returns 0.
            return type;
        }
    }
}
