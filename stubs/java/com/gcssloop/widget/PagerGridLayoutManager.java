/* Stand-in for PagerGridLayoutManager (com.gcssloop.widget), which no registry serves: only the members this app calls. */
package com.gcssloop.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Lays items out in pages of rows x columns, filled row by row, the pages side by side; the list scrolls
 * sideways (the one orientation the app asks for). Each item is a column's width and a row's height. The page
 * listener hears the number of pages when it changes and the page the list rests on.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager {

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    private final int mRows;
    private final int mColumns;
    private PageListener mPageListener;
    private int mOffset;
    private int mPageCount;
    private int mPageIndex;

    /** orientation: 1, pages side by side. */
    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        mRows = rows;
        mColumns = columns;
    }

    public void setPageListener(PageListener pageListener) {
        mPageListener = pageListener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    /** Without an exact height, the list is as tall as its rows of the first item's height. */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = View.MeasureSpec.getSize(heightSpec);
        if (View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.EXACTLY && state.getItemCount() > 0) {
            View first = recycler.getViewForPosition(0);
            first.measure(View.MeasureSpec.makeMeasureSpec(width / mColumns, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int rowsHeight = first.getMeasuredHeight() * mRows + getPaddingTop() + getPaddingBottom();
            recycler.recycleView(first);
            height = View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.AT_MOST ? Math.min(height, rowsHeight) : rowsHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int pageCount = (state.getItemCount() + mRows * mColumns - 1) / (mRows * mColumns);
        if (pageCount != mPageCount) {
            mPageCount = pageCount;
            if (mPageListener != null) {
                mPageListener.onPageSizeChanged(pageCount);
            }
        }
        mOffset = Math.max(0, Math.min(mOffset, (pageCount - 1) * getPageWidth()));
        fill(recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int offset = Math.max(0, Math.min(mOffset + dx, (mPageCount - 1) * getPageWidth()));
        int consumed = offset - mOffset;
        mOffset = offset;
        fill(recycler, state);
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && getPageWidth() > 0) {
            int pageIndex = Math.round((float) mOffset / getPageWidth());
            if (pageIndex != mPageIndex) {
                mPageIndex = pageIndex;
                if (mPageListener != null) {
                    mPageListener.onPageSelect(pageIndex);
                }
            }
        }
    }

    /** Places the items that show at the current offset and recycles the rest. */
    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int pageWidth = getPageWidth();
        int itemWidth = pageWidth / mColumns;
        int itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / mRows;
        for (int i = 0; i < state.getItemCount(); i++) {
            int page = i / (mRows * mColumns);
            int row = i % (mRows * mColumns) / mColumns;
            int column = i % mColumns;
            int left = getPaddingLeft() + page * pageWidth + column * itemWidth - mOffset;
            if (left + itemWidth <= getPaddingLeft() || left >= getPaddingLeft() + pageWidth) {
                continue;
            }
            int top = getPaddingTop() + row * itemHeight;
            View view = recycler.getViewForPosition(i);
            addView(view);
            view.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY));
            layoutDecorated(view, left, top, left + itemWidth, top + itemHeight);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    int getPageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /** Pixels to scroll to bring a page (kept within the pages) to rest. */
    int getDistanceToPage(int pageIndex) {
        return Math.max(0, Math.min(pageIndex, mPageCount - 1)) * getPageWidth() - mOffset;
    }

    int getOffset() {
        return mOffset;
    }
}
