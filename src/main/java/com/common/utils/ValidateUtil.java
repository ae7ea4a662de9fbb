/*
 * Static checks for empty values, non-empty lists, positive numbers and plausible coordinates.
 */
package com.common.utils;

import java.util.List;

/**
 * 常用的空值、列表、坐标校验
 */
public class ValidateUtil {

    /**
     * null、空白或文字 "null" 都算空
     */
    public static boolean isNull(Object obj) {
        if (obj == null) {
            return true;
        }
        // Works on any object through toString, so " NULL " or a blank StringBuilder also counts
        // as empty.
        String str = obj.toString().trim();
        return str.length() == 0 || "null".equalsIgnoreCase(str);
    }

    public static boolean isNotNull(Object obj) {
        return !isNull(obj);
    }

    /**
     * 列表不为null且有元素
     */
    public static boolean isAbsList(List<?> list) {
        return list != null && list.size() > 0;
    }

    /**
     * 不为null且大于0
     */
    public static boolean isAbsDouble(Double d) {
        return d != null && d > 0;
    }

    public static boolean isAbsInteger(Integer i) {
        // Zero, negative values and null all fail.
        return i != null && i > 0;
    }

    /**
     * 经纬度在合法范围内，且不是 (0,0)
     */
    public static boolean isLatLng(double lat, double lng) {
        if (lat == 0 && lng == 0) {
            return false;
        }
        // Bounds are inclusive; NaN fails every comparison and so returns false.
        return lat >= -90 && lat <= 90 && lng >= -180 && lng <= 180;
    }
}
