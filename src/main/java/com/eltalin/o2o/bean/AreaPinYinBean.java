/*
 * Holds a boxed status and an info object whose city field holds the pinyin; both stay null unless
 * they are set, so check info before calling getCity.
 */
package com.eltalin.o2o.bean;

/**
 * 城市拼音：getAreaPinYin 的返回，info.city 是城市名的拼音。
 */
public class AreaPinYinBean {

    private Integer status;
    private InfoBean info;

    public Integer getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String city;

        public String getCity() {
            return city;
        }
    }
}
