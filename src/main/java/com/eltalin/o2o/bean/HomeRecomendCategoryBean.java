/*
 * Holds a list of recommended categories, each with an id and a name, under a status code. The id
 * is a Long here but an Integer in EgglaHomeClassBean.
 */
package com.eltalin.o2o.bean;

import java.util.List;

/**
 * 首页推荐分类。
 */
public class HomeRecomendCategoryBean {

    private Integer status;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private Long id;
        private String name;

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
