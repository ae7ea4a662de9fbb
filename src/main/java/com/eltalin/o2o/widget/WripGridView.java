/*
 * A GridView that measures tall enough to show every row, so it can sit inside a ScrollView
 * without scrolling on its own or being cut down to one row.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度包裹全部条目的GridView，放在ScrollView中使用
 */
public class WripGridView extends GridView {

    public WripGridView(Context context) {
        super(context);
    }

    public WripGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WripGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's size bits,
        // because the top two bits hold the mode; with AT_MOST the grid measures all items and
        // takes the height it needs.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
