/*
 * Sizes a placeholder view to the system status bar, reading the height from the platform's
 * status_bar_height dimension resource looked up by name.
 */
package com.eltalin.common.base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：页面顶部有占位的状态栏控件 vStatusbar 时，可把它的高度设为状态栏高度
 */
public class BaseFragment extends Fragment {

    protected View vStatusbar;

    /**
     * vStatusbar 的高度设为系统状态栏的高度
     */
    protected void addStatusBarHeight2StatusView() {
        if (vStatusbar == null) {
            return;
        }
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = vStatusbar.getLayoutParams();
        // getIdentifier returns 0 when the resource is absent, and the view then gets height 0.
        // vStatusbar must already have layout params, which it has once it sits inside a layout.
        params.height = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
        vStatusbar.setLayoutParams(params);
    }
}
