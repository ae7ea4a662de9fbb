/*
 * Pads numbers below ten with a leading zero for the picker wheels.
 */
package com.common.picker;

public class DateUtils {

    /**
     * 补成两位：5 为 "05"，12 为 "12"
     */
    public static String fillZero(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }
}
