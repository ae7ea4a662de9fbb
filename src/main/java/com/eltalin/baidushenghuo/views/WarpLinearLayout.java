/*
 * Adds no behaviour to AutoFlowLayout. Its two constructors pass straight to the parent, so it can
 * be built in code or inflated from XML.
 */
package com.eltalin.baidushenghuo.views;

import android.content.Context;
import android.util.AttributeSet;

import com.eltalin.baidushenghuo.utils.AutoFlowLayout;

/**
 * 自动换行的横向布局：即 AutoFlowLayout。
 */
public class WarpLinearLayout extends AutoFlowLayout {

    public WarpLinearLayout(Context context) {
        super(context);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
