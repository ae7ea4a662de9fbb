package com.eltalin.baidushenghuo.utils;

import java.math.BigDecimal;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 去掉小数末尾的 0，如 30.0 为 "30"，2.50 为 "2.5"；null 为 ""
     */
    public static String getTrimDouble(Double d) {
        if (d == null) {
            return "";
        }
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }
}
