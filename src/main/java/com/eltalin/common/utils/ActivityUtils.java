/*
 * Treats a null, finishing or destroyed activity as gone. isDestroyed is only checked from API 17,
 * so older devices rely on the first two checks.
 */
package com.eltalin.common.utils;

import android.app.Activity;
import android.os.Build;

public class ActivityUtils {

    /**
     * 界面为空、正在关闭或已销毁
     */
    public static boolean isDestroy(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }
}
