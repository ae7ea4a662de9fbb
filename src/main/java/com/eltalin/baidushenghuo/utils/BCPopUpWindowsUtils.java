/*
 * Builds and shows one popup at a time through a shared instance. getPopUpWindows creates the
 * window and remembers the host activity and whether to dim it; showCenterOfView then shows that
 * window centred on the parent's window. Each getPopUpWindows call overwrites these fields, so
 * each setup has to be shown before the next setup starts.
 */
package com.eltalin.baidushenghuo.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹出窗口：先 getPopUpWindows 配置内容，再 showCenterOfView 显示
 */
public class BCPopUpWindowsUtils {

    /**
     * Created on the first getIstnace call, with no locking.
     */
    private static BCPopUpWindowsUtils instance;

    private PopupWindow popupWindow;
    private Activity activity;
    private boolean dimBackground;

    public static BCPopUpWindowsUtils getIstnace() {
        if (instance == null) {
            instance = new BCPopUpWindowsUtils();
        }
        return instance;
    }

    /**
     * @param contentView    窗口内容
     * @param width          宽度，0 为包裹内容
     * @param height         高度，0 为包裹内容
     * @param activity       所在界面
     * @param type           1 时显示期间背景变暗
     * @param outsideTouchable 点击窗口外是否关闭
     */
    public BCPopUpWindowsUtils getPopUpWindows(View contentView, int width, int height, Activity activity,
                                               int type, boolean outsideTouchable) {
        this.activity = activity;
        this.dimBackground = type == 1;
        // A width or height of 0 maps to WRAP_CONTENT; any other value is passed through as pixels
        // or as a LayoutParams constant such as MATCH_PARENT.
        popupWindow = new PopupWindow(contentView,
                width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width,
                height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height, true);
        // A transparent background is set because on older Android versions PopupWindow needs a
        // background before outside touches and the back key can dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(outsideTouchable);
        // Focusability follows outsideTouchable, overriding the true passed to the constructor.
        popupWindow.setFocusable(outsideTouchable);
        return this;
    }

    /**
     * 在 parent 所在窗口的中间显示
     */
    public PopupWindow showCenterOfView(View parent) {
        // The window and the activity are copied to locals, so the dismiss listener restores the
        // right activity even if getPopUpWindows runs again before dismissal.
        final PopupWindow window = popupWindow;
        if (dimBackground) {
            // Dims the whole activity window to half opacity; the dismiss listener sets it back to
            // 1.
            setBackgroundAlpha(activity, 0.5f);
            final Activity host = activity;
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(host, 1f);
                }
            });
        }
        window.showAtLocation(parent, Gravity.CENTER, 0, 0);
        return window;
    }

    private static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
