/*
 * Converts pixels to dp, rounding half up: 45 px at density 2 gives 23.
 */
package com.common.TouchDelegate;

import android.content.Context;

public class Tools {

    /**
     * 像素转 dp（四舍五入）
     */
    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
