/* Stand-in for AndroidUtilCode 1.x (com.blankj.utilcode.util): the served 1.30.7 needs AndroidX; only the members this app calls. */
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Status bar helpers. Setting a color or alpha makes the status bar transparent and lays the
 * content out under it; a view of the status bar's height, added to the decor view, shows the
 * color. Views that must stay below the bar get {@link #addMarginTopEqualStatusBarHeight}.
 */
public final class BarUtils {

    private static final String TAG_FAKE_STATUS_BAR = "BarUtils.fakeStatusBar";

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }

    /** Colors the status bar with color darkened by alpha (0 keeps the color, 255 gives black). */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        float keep = 1 - alpha / 255f;
        int darkened = Color.argb(Color.alpha(color), (int) (Color.red(color) * keep + 0.5f),
                (int) (Color.green(color) * keep + 0.5f), (int) (Color.blue(color) * keep + 0.5f));
        transparentStatusBar(activity);
        showFakeStatusBar(activity, darkened);
    }

    /** Covers the status bar with black of the given alpha (0..255). */
    public static void setStatusBarAlpha(Activity activity, int alpha) {
        transparentStatusBar(activity);
        showFakeStatusBar(activity, Color.argb(alpha, 0, 0, 0));
    }

    /** Light mode draws the status bar's icons dark (Android 6 and later). */
    public static void setStatusBarLightMode(Activity activity, boolean isLightMode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        if (isLightMode) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(visibility);
    }

    public static void addMarginTopEqualStatusBarHeight(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.topMargin += getStatusBarHeight();
        view.setLayoutParams(layoutParams);
    }

    private static void transparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private static void showFakeStatusBar(Activity activity, int color) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View fakeStatusBar = decorView.findViewWithTag(TAG_FAKE_STATUS_BAR);
        if (fakeStatusBar == null) {
            fakeStatusBar = new View(activity);
            fakeStatusBar.setTag(TAG_FAKE_STATUS_BAR);
            decorView.addView(fakeStatusBar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(), Gravity.TOP));
        }
        fakeStatusBar.setBackgroundColor(color);
    }
}
