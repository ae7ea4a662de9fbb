/*
 * Converts finger movement on a view into a vertical distance per move event and hands each
 * distance, with its direction, to a TouchDelegate.
 */
package com.common.TouchDelegate;

import android.view.MotionEvent;
import android.view.View;

/**
 * 装在列表外层容器上的触摸监听：把手指的竖向移动交给 TouchDelegate。
 * 距离按屏幕坐标算，容器在拖动中移动位置也不受影响。
 */
public class ListParentOnTouchListener implements View.OnTouchListener {

    /** 外层不在处理拖动：TouchDelegate 处理拖动时设为 false，处理完设回 true */
    public static boolean SCROLL_ENABLE = true;

    private final TouchDelegate mDelegate;
    private float mLastY;

    public ListParentOnTouchListener(TouchDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true for the down event is what makes the view receive the move events
                // that follow.
                mLastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y is compared with the previous event; e.g. 500 to 480 gives dy -20,
                // reported as DOWN_2_UP with 20 px. A zero change is not reported.
                float dy = event.getRawY() - mLastY;
                mLastY = event.getRawY();
                if (dy < 0) {
                    mDelegate.onTouchDone(v, TouchDelegate.TouchOrientation.DOWN_2_UP, -dy);
                } else if (dy > 0) {
                    mDelegate.onTouchDone(v, TouchDelegate.TouchOrientation.UP_2_DOWN, dy);
                }
                return true;
            default:
                return false;
        }
    }
}
