/*
 * Luminance runs from 0 to 1, and exactly 0.5 counts as not light.
 */
package com.eltalin.common.utils;

import android.support.v4.graphics.ColorUtils;

public class ColorUtil {

    /**
     * 是否浅色（亮度大于 0.5），浅色背景上用深色文字
     */
    public static boolean isLightRGB(int color) {
        return ColorUtils.calculateLuminance(color) > 0.5;
    }
}
