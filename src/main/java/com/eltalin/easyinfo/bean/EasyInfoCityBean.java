/*
 * Maps the region response as a three-level tree: each province holds its cities, each city holds
 * its counties, and every level is a plain name string.
 */
package com.eltalin.easyinfo.bean;

import java.util.List;

/**
 * 省、市、区县三级地区。status 是字符串（"1" 为成功）。
 */
public class EasyInfoCityBean {

    /**
     * Compare with "1" by string equality, not as a number.
     */
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String province;
        /**
         * Any nested list is left null if it is never set, so walk the tree with null checks.
         */
        private List<CitiesBean> cities;

        public String getProvince() {
            return province;
        }

        public List<CitiesBean> getCities() {
            return cities;
        }

        public static class CitiesBean {

            private String city;
            private List<CountiesBean> counties;

            public String getCity() {
                return city;
            }

            public List<CountiesBean> getCounties() {
                return counties;
            }

            public static class CountiesBean {

                private String county;

                public String getCounty() {
                    return county;
                }
            }
        }
    }
}
