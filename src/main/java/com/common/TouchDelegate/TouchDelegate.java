/*
 * Receives each vertical drag step from ListParentOnTouchListener as a direction plus a positive
 * pixel distance.
 */
package com.common.TouchDelegate;

import android.view.View;

/**
 * 接收 ListParentOnTouchListener 报来的竖向拖动：每移动一次报一次方向和这次移动的距离（像素）。
 */
public abstract class TouchDelegate {

    public enum TouchOrientation {
        /** 手指往上 */
        DOWN_2_UP,
        /** 手指往下 */
        UP_2_DOWN
    }

    protected abstract void onTouchDone(View v, TouchOrientation orientation, float px);
}
