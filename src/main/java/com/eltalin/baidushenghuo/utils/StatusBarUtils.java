/*
 * Makes the status bar see-through so the page content draws under it, optionally with dark status
 * bar icons.
 */
package com.eltalin.baidushenghuo.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * 状态栏透明，内容（图片）延伸到状态栏下面；type 为 1 时状态栏文字用深色
     */
    public static void setImgTransparent(Activity activity, int type) {
        // Before Lollipop only the translucent flag is available, so the bar stays tinted and the
        // type option is ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN together with LAYOUT_STABLE lets content start at the top of the
        // screen, under the bar, so pages must pad their own top.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (type == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Dark status bar icons exist only from Marshmallow on, so type 1 has no effect on
            // older versions.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
