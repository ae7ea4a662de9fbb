/*
 * Holds a status and a list of categories, each with an id, a name and descs.
 */
package com.eltalin.o2o.bean;

import java.util.List;

/**
 * Eggla 首页分类。界面会在列表最前面插入本地的“推荐”项（id 为 -1）。
 */
public class EgglaHomeClassBean {

    private Integer status;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The setters let code build a category locally. descs can be set, but it has no getter, so
     * nothing here reads it back.
     */
    public static class DataBean {

        private Integer id;
        private String name;
        private String descs;

        /**
         * id is a boxed Integer and may be null, so check it before unboxing it for a comparison.
         */
        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }
    }
}
