/*
 * Does arithmetic on doubles through their decimal text with BigDecimal, so 0.1 + 0.2 gives 0.3
 * rather than 0.30000000000000004.
 */
package com.common.utils;

import java.math.BigDecimal;

/**
 * 用 BigDecimal 做精确的加减乘除和四舍五入
 */
public class JYMathDoubleUtils {

    private static final int DIV_SCALE = 10;

    public static Double add(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static Double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static Double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double div(double v1, double v2) {
        // Quotients are rounded half up to ten places, and a zero divisor throws
        // ArithmeticException.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), DIV_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 保留 scale 位小数，四舍五入
     */
    public static double round(double v, int scale) {
        // round(1.005, 2) gives 1.01, because valueOf works from the text 1.005.
        return BigDecimal.valueOf(v).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 字符串转数字，空或不是数字时为 0
     */
    public static Double str2Double(String str) {
        // Blank text and the word "null" in any case both give 0, and surrounding spaces are
        // trimmed before parsing.
        if (ValidateUtil.isNull(str)) {
            return 0.0;
        }
        try {
            return Double.valueOf(str.trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
}
