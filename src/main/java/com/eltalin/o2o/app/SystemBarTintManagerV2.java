/*
 * Static helpers that change an Activity window's status bar, either making it translucent or
 * painting it with a color resource and choosing light or dark icons. Each helper checks the SDK
 * level first and does nothing on versions that lack the feature.
 */
package com.eltalin.o2o.app;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：透明或指定颜色
 */
public class SystemBarTintManagerV2 {

    /**
     * 透明状态栏
     */
    public static void setTranslucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // With this flag set, the layout draws underneath the status bar.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 状态栏颜色
     *
     * @param colorRes 颜色资源
     * @param isDark   状态栏文字是否用深色
     */
    public static void setStatusBarColor(int colorRes, boolean isDark, Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent flag left over from setTranslucentStatus would stop the color from
        // showing, and the window paints the bar background only when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(colorRes));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = window.getDecorView().getSystemUiVisibility();
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR gives dark icons, so isDark true sets that bit and
            // false clears it, leaving every other visibility bit as it was. Below Android M,
            // isDark has no effect.
            flags = isDark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(flags);
        }
    }
}
