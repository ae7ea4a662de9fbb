/*
 * Abstract FrameLayout for home-list headers. Subclasses supply setAutoScroll and refresh, and a
 * header without a carousel may leave setAutoScroll empty.
 */
package com.eltalin.easyinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 首页列表头部的基类：不同样式的头部都能停止/开启自动轮播并整体刷新
 */
public abstract class EasyInfoBaseHomeHeaderView extends FrameLayout {

    public EasyInfoBaseHomeHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setAutoScroll(boolean isAuto);

    public abstract void refresh();
}
