package com.eltalin.baidushenghuo.utils;

import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class TabUtils {

    /**
     * 缩短指示线：给每个标签左右留出边距，指示线随标签变窄
     *
     * @param leftDip    左边距（dp）
     * @param rightDip   右边距（dp）
     * @param paddingDip 标签内左右留白（dp）
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip, int paddingDip) {
        if (tabs.getChildCount() == 0) {
            return;
        }
        // TabLayout 的第一个子控件是放标签的横向容器
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        int left = dp(tabs, leftDip);
        int right = dp(tabs, rightDip);
        int padding = dp(tabs, paddingDip);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View child = strip.getChildAt(i);
            child.setPadding(padding, child.getPaddingTop(), padding, child.getPaddingBottom());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    private static int dp(View view, int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, view.getResources().getDisplayMetrics());
    }
}
