package com.eltalin.baidushenghuo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 筛选弹窗里的列表：按内容高度显示，但最高不超过屏幕高度的一半，超出时在里面滚动。
 */
public class CustomHeightListView extends ListView {

    public CustomHeightListView(Context context) {
        super(context);
    }

    public CustomHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = getResources().getDisplayMetrics().heightPixels / 2;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
