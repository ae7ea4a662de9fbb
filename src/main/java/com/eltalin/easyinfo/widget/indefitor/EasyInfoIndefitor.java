/*
 * Row of small round dots. setCount rebuilds the dots and highlights the first one, and
 * setSelectItem recolors every dot so that only the one at the given index uses selectColor.
 */
package com.eltalin.easyinfo.widget.indefitor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 翻页指示点：setCount 设置点数，setSelectItem 高亮第几个
 */
public class EasyInfoIndefitor extends LinearLayout {
    /**
     * Protected so a subclass can change the colors; setSelectItem reads them on every call.
     */
    protected int normalColor = Color.parseColor("#DDDDDD");
    protected int selectColor = Color.parseColor("#FF6A00");

    public EasyInfoIndefitor(Context context) {
        this(context, null);
    }

    public EasyInfoIndefitor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setCount(int count) {
        removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            LayoutParams params = new LayoutParams(size, size);
            // Each dot is 6dp with half that as margin on both sides: at density 2, the dots are
            // 12px wide with 12px between neighbors.
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(new View(getContext()), params);
        }
        setSelectItem(0);
    }

    public void setSelectItem(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // An index outside 0 to count-1 leaves every dot unselected.
            dot.setColor(i == position ? selectColor : normalColor);
            getChildAt(i).setBackground(dot);
        }
    }
}
