/*
 * A centered TextView with fixed text and vertical padding; isEmpty(true) shows it, and
 * isEmpty(false) removes it from layout with GONE.
 */
package com.eltalin.easyinfo.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 首页列表底部：列表为空时提示暂无信息
 */
public class EasyInfoHomeFooterView extends TextView {

    public EasyInfoHomeFooterView(Context context) {
        super(context);
        // Converts 30dp to pixels: at density 3 the padding is 90px, and the int cast truncates
        // any fraction.
        int padding = (int) (30 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setText("暂无信息");
    }

    public void isEmpty(boolean isEmpty) {
        setVisibility(isEmpty ? VISIBLE : GONE);
    }
}
