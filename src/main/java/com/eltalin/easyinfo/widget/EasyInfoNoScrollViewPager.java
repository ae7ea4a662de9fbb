/*
 * ViewPager that ignores all touch input, so pages change only in code.
 */
package com.eltalin.easyinfo.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能左右滑动的 ViewPager，只能用 setCurrentItem 翻页
 */
public class EasyInfoNoScrollViewPager extends ViewPager {

    public EasyInfoNoScrollViewPager(Context context) {
        super(context);
    }

    public EasyInfoNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting lets child views still receive their own touches.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not consuming the event means swipes never drag the pager.
        return false;
    }
}
