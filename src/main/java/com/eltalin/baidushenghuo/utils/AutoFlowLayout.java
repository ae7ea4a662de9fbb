/*
 * Lays children out in wrapped rows. onMeasure measures each child against the full width and asks
 * arrange for the height, and onLayout calls arrange again to place the children, so both passes
 * use one line-breaking rule. Rows beyond the maximum line count are still measured but laid out
 * at zero size. Every added child gets a click listener that selects only that child and reports
 * its current index.
 */
package com.eltalin.baidushenghuo.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 自动换行的流式布局：子 View 从左到右排，排满一行换行，最多显示 setMaxLines 行。
 * 点一个子 View 时把它设为选中（其余取消），并回调 OnItemClickListener（位置为它在布局里的序号）。
 * 子 View 可以直接 addView，也可以由 setAdapter 的 FlowAdapter 逐个生成。
 */
public class AutoFlowLayout extends ViewGroup {

    /**
     * Screen density, read once and used to turn the dp spacings into pixels.
     */
    private final float mDensity;
    private int mHorizontalSpace;
    private int mVerticalSpace;
    /**
     * Unlimited by default, so every row is shown until setMaxLines lowers it.
     */
    private int mMaxLines = Integer.MAX_VALUE;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * 为 AutoFlowLayout 按数据生成子 View
     */
    public abstract static class FlowAdapter<T> {
        private final List<T> mList;

        public FlowAdapter(List<T> list) {
            mList = list;
        }

        public int getCount() {
            // A null list counts as empty, so setAdapter then just clears the layout.
            return mList == null ? 0 : mList.size();
        }

        public T getItem(int position) {
            return mList.get(position);
        }

        public abstract View getView(int position);
    }

    public AutoFlowLayout(Context context) {
        this(context, null);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        // Both gaps default to 8dp; at density 2.0 that is 16px between items and between rows.
        mHorizontalSpace = (int) (8 * mDensity);
        mVerticalSpace = (int) (8 * mDensity);
    }

    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        requestLayout();
    }

    /**
     * 行间距，dp
     */
    public void setVerticalSpace(int verticalSpaceDp) {
        mVerticalSpace = (int) (verticalSpaceDp * mDensity);
        requestLayout();
    }

    public void clearViews() {
        removeAllViews();
    }

    public void setAdapter(FlowAdapter adapter) {
        // Old children are removed first, so calling setAdapter again replaces the children rather
        // than appending to them.
        clearViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i));
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        // Replaces any click listener the child already had; every addView overload ends up here,
        // including the calls from setAdapter.
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setSelected(getChildAt(i) == v);
                }
                if (mOnItemClickListener != null) {
                    // The index is looked up at click time, so it stays correct after children are
                    // added or removed.
                    mOnItemClickListener.onItemClick(indexOfChild(v), v);
                }
            }
        });
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Children are limited to at most the full width (padding included) and get unbounded
        // height, so a child wider than a row is clipped rather than wrapped.
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = arrange(width - getPaddingLeft() - getPaddingRight(), false);
        // Width always comes from the spec's size; height is the arranged height plus vertical
        // padding, fitted to the parent's limit by resolveSize.
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Repeats the row breaking from onMeasure with the final width, so the positions match the
        // measured height.
        arrange(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /**
     * 排行，layout 时摆放子 View（超出 maxLines 的不显示），返回显示部分的高度
     */
    private int arrange(int width, boolean layout) {
        int line = 0;
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A new row starts at the first visible child, or when the child would pass the right
            // edge; the x > 0 test keeps an over-wide child on its own row instead of leaving an
            // empty row. Example: width 300, gap 16, two children of 120 end at 256, but a third
            // child of 60 would start at 272 and end at 332, so it wraps.
            if (line == 0 || (x > 0 && x + w > width)) {
                if (line > 0) {
                    y += lineHeight + mVerticalSpace;
                }
                line++;
                x = 0;
                lineHeight = 0;
            }
            lineHeight = Math.max(lineHeight, h);
            // Lines are counted from 1, so with maxLines 2 the third row is hidden, and the height
            // stops growing at the last shown row.
            boolean shown = line <= mMaxLines;
            if (shown) {
                height = y + lineHeight;
            }
            if (layout) {
                if (shown) {
                    child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
                } else {
                    // Hidden children get a zero-size box, so they take no space and draw nothing.
                    child.layout(0, 0, 0, 0);
                }
            }
            // The gap is added after every child, even the last one on a row, but the wrap test
            // only adds the child's width to x, so the trailing gap never forces a wrap.
            x += w + mHorizontalSpace;
        }
        return height;
    }
}
