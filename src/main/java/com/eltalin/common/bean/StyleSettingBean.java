/*
 * Holds a style-setting result: a status, a size and a list of DataBean entries. Each entry
 * carries a note, style name and value ids, a delete flag, create and update times, module and
 * system flag ids and an app key. Members are plain getters and setters with no checks. Every
 * field is a boxed type, so it reads as null until set.
 */
package com.eltalin.common.bean;

import java.util.List;

public class StyleSettingBean {
    private Integer status;
    private Integer size;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    /**
     * Takes a primitive int, so once set the status can never be null again; before any call
     * getStatus returns null, and unboxing that into an int throws NullPointerException.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public Integer getSize() {
        return size;
    }

    /**
     * Same as status: a primitive parameter, but getSize may still return null if never set.
     */
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Returns the stored list itself, so changes through it show in this bean; it is null until
     * setData is called.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One style entry; its setters take boxed values, so any field can be set back to null.
     */
    public static class DataBean {
        private String note;
        private Integer styleValueId;
        private Integer styleNameId;
        private Integer delFlag;
        /**
         * Both times are Long and stay null unless set.
         */
        private Long createTime;
        private Integer id;
        private Integer moduleId;
        private Integer sysFlagId;
        private String sysAppKey;
        private Long updateTime;

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public Integer getStyleNameId() {
            return styleNameId;
        }

        public void setStyleNameId(Integer styleNameId) {
            this.styleNameId = styleNameId;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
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

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getStyleValueId() {
            return styleValueId;
        }

        public void setStyleValueId(Integer styleValueId) {
            this.styleValueId = styleValueId;
        }

        public Integer getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(Integer delFlag) {
            this.delFlag = delFlag;
        }

        public Integer getModuleId() {
            return moduleId;
        }

        public void setModuleId(Integer moduleId) {
            this.moduleId = moduleId;
        }

        public Integer getSysFlagId() {
            return sysFlagId;
        }

        public void setSysFlagId(Integer sysFlagId) {
            this.sysFlagId = sysFlagId;
        }
    }
}
