/*
 * Holds the result of a reverse geocoding lookup, keeping only each entry's formatted address and
 * its list of address components. A lookup with no match yields an empty results list, so check
 * its size before reading entry 0.
 */
package com.eltalin.o2o.bean;

import java.util.List;

/**
 * 谷歌逆地理编码的返回：results 里每项有格式化地址和地址组成部分。
 */
public class GeocodeAddressBean {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {

        private String formatted_address;
        private List<AddressComponentsBean> address_components;

        public String getFormatted_address() {
            return formatted_address;
        }

        public List<AddressComponentsBean> getAddress_components() {
            return address_components;
        }

        /**
         * 地址的一个组成部分（国家、省、市……），界面目前不读其中的值。
         */
        public static class AddressComponentsBean {
        }
    }
}
