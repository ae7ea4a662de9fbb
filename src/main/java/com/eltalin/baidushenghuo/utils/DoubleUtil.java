/*
 * Does arithmetic on doubles through BigDecimal.valueOf, which uses each double's shortest decimal
 * text, so 0.1 + 0.2 gives 0.3 rather than 0.30000000000000004; each result is turned back into a
 * double.
 */
package com.eltalin.baidushenghuo.utils;

import java.math.BigDecimal;

/**
 * 精确的加减乘除，以及保留一位小数
 */
public class DoubleUtil {

    public static double sum(double d1, double d2) {
        return BigDecimal.valueOf(d1).add(BigDecimal.valueOf(d2)).doubleValue();
    }

    public static double sub(double d1, double d2) {
        return BigDecimal.valueOf(d1).subtract(BigDecimal.valueOf(d2)).doubleValue();
    }

    public static double mul(double d1, double d2) {
        return BigDecimal.valueOf(d1).multiply(BigDecimal.valueOf(d2)).doubleValue();
    }

    /**
     * 除法，结果保留 scale 位小数（四舍五入）
     */
    public static double div(double d1, double d2, int scale) {
        // A zero divisor throws ArithmeticException; with scale 2, 10 / 3 gives 3.33.
        return BigDecimal.valueOf(d1).divide(BigDecimal.valueOf(d2), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 保留一位小数，四舍五入
     */
    public static double changeDouble1(double d) {
        // Rounds half up: 2.25 becomes 2.3 and 2.24 becomes 2.2.
        return BigDecimal.valueOf(d).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
