/*
 * Holds a status and a list of country or region entries. The boxed status and the list stay null
 * unless they are set.
 */
package com.eltalin.o2o.bean;

import java.util.List;

/**
 * 国家/地区列表：name 是名称，descs 是电话区号。
 */
public class CityListBean {

    private Integer status;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String descs;

        public String getName() {
            return name;
        }

        public String getDescs() {
            return descs;
        }
    }
}
