package com.eltalin.baidushenghuo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 商品详情页里的评价列表：放在 ScrollView 里的 ListView，按全部行的高度显示，自己不滚动。
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
