package com.eltalin.baidushenghuo.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.eltalin.baidushenghuo.adapter.SectionedBaseAdapter;

/**
 * 分组列表（Adapter 为 SectionedBaseAdapter）：当前最上面一行所在组的组头固定画在列表顶部，
 * 下一组的组头上来时把它顶上去。OnItemClickListener 把点击换算成“组、组内位置”。
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    private SectionedBaseAdapter mAdapter;
    private OnScrollListener mOnScrollListener;
    private View mHeader;
    private int mHeaderOffset;

    /**
     * 点组里的一行回调 onItemClick，点组头回调 onSectionClick
     */
    public abstract static class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int rawPosition, long id) {
            PinnedHeaderListView listView = (PinnedHeaderListView) adapterView;
            SectionedBaseAdapter adapter = listView.mAdapter;
            int position = rawPosition - listView.getHeaderViewsCount();
            if (adapter == null || position < 0 || position >= adapter.getCount()) {
                return;
            }
            int section = adapter.getSectionForPosition(position);
            if (adapter.isSectionHeader(position)) {
                onSectionClick(adapterView, view, section, id);
            } else {
                onItemClick(adapterView, view, section, adapter.getPositionInSectionForPosition(position), id);
            }
        }

        public abstract void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

        public abstract void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);
    }

    public PinnedHeaderListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        mHeader = null;
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        int position = firstVisibleItem - getHeaderViewsCount();
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount() || getChildCount() == 0) {
            mHeader = null;
            return;
        }
        mHeader = mAdapter.getSectionHeaderView(mAdapter.getSectionForPosition(position), mHeader, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        mHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeader.layout(0, 0, mHeader.getMeasuredWidth(), mHeader.getMeasuredHeight());
        mHeaderOffset = 0;
        View next = getChildAt(1);
        if (next != null && position + 1 < mAdapter.getCount() && mAdapter.isSectionHeader(position + 1)
                && next.getTop() < mHeader.getMeasuredHeight()) {
            mHeaderOffset = next.getTop() - mHeader.getMeasuredHeight();
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeader != null) {
            int save = canvas.save();
            canvas.translate(getPaddingLeft(), mHeaderOffset);
            mHeader.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
