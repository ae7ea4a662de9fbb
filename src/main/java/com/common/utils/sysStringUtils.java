/*
 * Removes one trailing "市" from a city name; null and other names pass through unchanged.
 */
package com.common.utils;

public class sysStringUtils {

    /**
     * 去掉末尾的“市”，如“济南市”变为“济南”
     */
    public static String removeLastShi(String city) {
        if (city != null && city.endsWith("市")) {
            return city.substring(0, city.length() - 1);
        }
        return city;
    }
}
