/*
 * Formats a double as text with two, one or no decimal places. Each call first sets HALF_UP or
 * FLOOR rounding on a shared static DecimalFormat, then formats.
 */
package com.eltalin.common.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberFormatUtil {

    private static DecimalFormat mDoublePointNum = new DecimalFormat("0.00");
    private static DecimalFormat mSinglePointNum = new DecimalFormat("0.0");
    private static DecimalFormat mNoPointNum = new DecimalFormat("0");

    /**
     * 获取带两位小数点的字符串数字
     */
    public static String getDoublePointNum(double num, boolean isUpNum) {
        // With 1.239, HALF_UP gives "1.24" and FLOOR gives "1.23"; FLOOR goes toward negative
        // infinity, so -1.231 gives "-1.24".
        mDoublePointNum.setRoundingMode(isUpNum ? RoundingMode.HALF_UP : RoundingMode.FLOOR);
        String str = "0.00";
        try {
            str = mDoublePointNum.format(num);
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * 获取带一位小数点的字符串数字
     */
    public static String getSinglePointNum(double num, boolean isUpNum) {
        mSinglePointNum.setRoundingMode(isUpNum ? RoundingMode.HALF_UP : RoundingMode.FLOOR);
        // If format throws, the result is "0.00".
        String str = "0.00";
        try {
            str = mSinglePointNum.format(num);
        } catch (Exception e) {
        }
        return str;
    }

    public static String getNoPointNum(double num, boolean isUpNum) {
        // With 2.5, HALF_UP gives "3" and FLOOR gives "2".
        mNoPointNum.setRoundingMode(isUpNum ? RoundingMode.HALF_UP : RoundingMode.FLOOR);
        String str = "0";
        try {
            str = mNoPointNum.format(num);
        } catch (Exception e) {
        }
        return str;
    }
}
