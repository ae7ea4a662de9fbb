/*
 * Builds a row of equal-width text tabs from a string array and marks one as selected: bold dark
 * text for it, gray text for the rest, and an accent bar drawn under it after the children. A tap
 * goes through setTabSelect and then the listener. mSelected is shared by the selection styling
 * and dispatchDraw, so the bar follows whatever index was set last.
 */
package com.eltalin.common.widget.fitnesstablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.common.R;

/**
 * 等分的一排文字标签，选中的加粗、变色，下面画一条指示线。
 * 点标签时选中它并回调 OnItemSelectListener；setTabSelect 只改选中，不回调
 * （两个互相同步的标签栏靠这点才不会来回调用）。
 */
public class FitnessTabLayout extends LinearLayout {

    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;
    /**
     * Selected index; it is kept across setTabDatas calls and read by dispatchDraw to place the
     * indicator.
     */
    private int mSelected;
    private OnItemSelectListener mOnItemSelectListener;

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    public FitnessTabLayout(Context context) {
        this(context, null);
    }

    public FitnessTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        // Indicator thickness: 2dp converted to whole pixels.
        mIndicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        mIndicatorPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        mOnItemSelectListener = onItemSelectListener;
    }

    public void setTabDatas(String[] tabs) {
        removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabs[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelect(position);
                    if (mOnItemSelectListener != null) {
                        mOnItemSelectListener.onItemSelect(position);
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly among all tabs.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Keeps the previous selection when it still fits the new tab count, otherwise falls back
        // to the first tab; e.g. a selection of 3 with 2 new tabs becomes 0.
        setTabSelect(mSelected < tabs.length ? mSelected : 0);
    }

    public void setTabSelect(int position) {
        mSelected = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            // A position outside the child range leaves every tab styled as unselected, while
            // mSelected still stores that position.
            boolean selected = i == position;
            tab.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.black : R.color.gray_6));
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        // Needed so dispatchDraw repaints the indicator under the newly selected tab.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the bar is painted over them along the bottom edge.
        super.dispatchDraw(canvas);
        View tab = getChildAt(mSelected);
        // getChildAt returns null when mSelected is out of range, e.g. before any tabs exist, and
        // then no bar is drawn.
        if (tab != null) {
            // The bar spans the middle half of the tab: a 200px tab gets an inset of 50 on each
            // side, leaving a 100px bar.
            int inset = tab.getWidth() / 4;
            canvas.drawRect(tab.getLeft() + inset, getHeight() - mIndicatorHeight, tab.getRight() - inset, getHeight(), mIndicatorPaint);
        }
    }
}
