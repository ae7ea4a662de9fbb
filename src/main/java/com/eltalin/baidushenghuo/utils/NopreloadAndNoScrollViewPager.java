/*
 * A ViewPager that ignores all touch, so only code can change pages, and that jumps between pages
 * without animation.
 */
package com.eltalin.baidushenghuo.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 首页各标签页的容器：不能用手指左右滑动翻页，只由底部标签 setCurrentItem 切换，切换时不播放滑动动画。
 */
public class NopreloadAndNoScrollViewPager extends ViewPager {

    public NopreloadAndNoScrollViewPager(Context context) {
        super(context);
    }

    public NopreloadAndNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting lets child views receive swipes and taps.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false drops any touch that reaches the pager itself, so drag paging never
        // starts.
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Only this one-argument form is forced to skip animation; setCurrentItem(item, true)
        // still animates.
        super.setCurrentItem(item, false);
    }
}
