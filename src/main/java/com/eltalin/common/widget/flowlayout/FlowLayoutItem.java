/*
 * A single-line, centered text chip on a rounded background. mItemBG remembers the normal color,
 * so setItemBG and setSelected can each choose between it and the fixed selected color without
 * losing the other's state.
 */
package com.eltalin.common.widget.flowlayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.eltalin.common.R;

/**
 * 流式布局里的一个文字标签（搜索历史、热词、规格、筛选项）：圆角浅灰底，setItemBG 可换底色；
 * 选中时（setSelected）换成主题色的字和浅色底。
 */
public class FlowLayoutItem extends TextView {

    private final GradientDrawable mBackground = new GradientDrawable();
    /**
     * Unselected background color; setItemBG replaces it, and it is restored whenever the
     * selection is cleared.
     */
    private int mItemBG = 0xFFF2F2F2;

    public FlowLayoutItem(Context context) {
        this(context, null);
    }

    public FlowLayoutItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Corner radius of 14dp, scaled to pixels.
        mBackground.setCornerRadius(14 * density);
        mBackground.setColor(mItemBG);
        setBackground(mBackground);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setTextColor(0xFF333333);
        setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
    }

    public void setItemText(String text) {
        setText(text);
    }

    public void setItemBG(int color) {
        mItemBG = color;
        // While the chip is selected, the new color is only stored; it shows once
        // setSelected(false) is called.
        mBackground.setColor(isSelected() ? 0xFFFFF0E5 : color);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mBackground.setColor(selected ? 0xFFFFF0E5 : mItemBG);
        // On deselect the text goes back to the fixed dark gray, not to any color the caller set
        // earlier.
        setTextColor(selected ? ContextCompat.getColor(getContext(), R.color.colorAccent) : 0xFF333333);
    }
}
