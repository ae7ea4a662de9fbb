/*
 * Click listener base that forwards a click to onSingleClick only when at least a second has
 * passed since the last forwarded click. Each instance keeps its own timer.
 */
package com.eltalin.o2o.utils;

import android.view.View;

/**
 * 防止连续点击：两次点击间隔不足 1 秒时只响应第一次
 */
public abstract class CustomClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 1000;

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click always passes. Ignored clicks do not
        // restart the one-second window.
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onSingleClick();
        }
    }

    protected abstract void onSingleClick();
}
