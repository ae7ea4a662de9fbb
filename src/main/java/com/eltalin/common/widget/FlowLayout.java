/*
 * Lays out tag views in wrapping rows. setDatas builds one child per data item. onMeasure measures
 * the children and takes the shown height from layoutLines, and onLayout calls layoutLines again
 * to place them, so row breaking is defined once for both passes. Clicking a child marks only that
 * child as selected through ItemViewImpl and reports its position and item.
 */
package com.eltalin.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 流式布局：标签从左到右排，排满一行换行。
 * setDatas 用给定的 item 类（须有 (Context) 构造并实现 ItemViewImpl）为每条数据建一个标签；
 * 点一个标签，它被选中、其余取消选中，并回调 OnItemSelectListener。
 * 布局里的 android:maxLines 限制显示的行数（如 1 只显示一行），getLines() 返回全部标签要占的行数。
 */
public class FlowLayout extends ViewGroup {

    /**
     * Gap between tags and between rows: 5 dp, e.g. 15 px at density 3.
     */
    private final int mSpace;
    private final int mMaxLines;
    private List<? extends ModuleImpl> mDatas;
    private OnItemSelectListener mOnItemSelectListener;

    public interface ModuleImpl {
        String getItemText();
    }

    public interface ItemViewImpl {
        void setSelect(boolean isSelect);

        void setItemData(ModuleImpl itemData);
    }

    public interface OnItemSelectListener {
        void onItemSelect(int position, ModuleImpl data);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = (int) (5 * getResources().getDisplayMetrics().density);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxLines});
        // With no maxLines attribute, every row is shown.
        mMaxLines = a.getInt(0, Integer.MAX_VALUE);
        a.recycle();
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        mOnItemSelectListener = onItemSelectListener;
    }

    public void setDatas(List<? extends ModuleImpl> datas, Class itemViewClazz) {
        mDatas = datas;
        removeAllViews();
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            View item;
            try {
                // itemViewClazz must be a View with a public (Context) constructor that also
                // implements ItemViewImpl. Reflection failures become IllegalArgumentException,
                // and a class that is not both fails with ClassCastException.
                item = (View) itemViewClazz.getConstructor(Context.class).newInstance(getContext());
            } catch (Exception e) {
                throw new IllegalArgumentException(itemViewClazz + " needs a public (Context) constructor", e);
            }
            ((ItemViewImpl) item).setItemData(datas.get(i));
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Walks every child, so all tags are deselected except the clicked one.
                    for (int j = 0; j < getChildCount(); j++) {
                        ((ItemViewImpl) getChildAt(j)).setSelect(j == position);
                    }
                    if (mOnItemSelectListener != null) {
                        // mDatas is read at click time, so it is the list from the latest setDatas
                        // call.
                        mOnItemSelectListener.onItemSelect(position, mDatas.get(position));
                    }
                }
            });
            addView(item);
        }
    }

    /**
     * 全部标签在当前宽度下（还没量过时按屏幕宽度）要占的行数，不受 maxLines 限制
     */
    public int getLines() {
        // Children are re-measured at their natural width, so their measured sizes are overwritten
        // until the next measure pass.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(unspecified, unspecified);
        }
        return layoutLines(width - getPaddingLeft() - getPaddingRight(), false)[0];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Children are offered at most the content width, and their height is left unconstrained.
        measureChildren(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = layoutLines(width - getPaddingLeft() - getPaddingRight(), false)[1];
        // The height covers the rows up to maxLines plus vertical padding, then resolveSize fits
        // it to the parent's limit.
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutLines(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /**
     * 按已量好的子 View 排行；doLayout 时摆放它们，超过 maxLines 的隐藏。返回 {全部行数, 显示的高度}
     */
    private int[] layoutLines(int width, boolean doLayout) {
        int lines = 0;
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int shownHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A new row starts for the first visible child, or when a child would pass the right
            // edge. The x > 0 check keeps an over-wide child on its own row instead of opening an
            // empty row first. Example: with width 300, gap 15 and widths 100, 100, 100, the first
            // two sit at x 0 and 115, then 230 + 100 > 300 moves the third to a new row.
            if (lines == 0 || (x > 0 && x + w > width)) {
                if (lines > 0) {
                    // The next row starts one gap below the tallest child of the row just
                    // finished.
                    y += lineHeight + mSpace;
                }
                lines++;
                x = 0;
                lineHeight = 0;
            }
            lineHeight = Math.max(lineHeight, h);
            // Rows past maxLines still count toward lines but no longer raise shownHeight.
            if (lines <= mMaxLines) {
                shownHeight = y + lineHeight;
            }
            if (doLayout) {
                if (lines <= mMaxLines) {
                    child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
                } else {
                    // Children past maxLines get a zero-size frame at the origin, so they take no
                    // space.
                    child.layout(0, 0, 0, 0);
                }
            }
            x += w + mSpace;
        }
        return new int[]{lines, shownHeight};
    }
}
