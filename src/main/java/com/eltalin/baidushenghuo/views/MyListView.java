package com.eltalin.baidushenghuo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 提交订单页里的商品清单：放在 ScrollView 里的 ListView，按全部行的高度显示，自己不滚动。
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
