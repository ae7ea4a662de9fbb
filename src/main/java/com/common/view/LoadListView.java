/*
 * A ListView that starts a load-more when scrolling stops with the last row in view. It registers
 * itself as its own scroll listener and forwards every scroll-state change to the ILoadListener.
 * It sets mLoading while a load runs, so further stops do nothing until loadComplete() clears the
 * flag and hides the footer.
 */
package com.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 滑到底自动加载更多的 ListView：停在最后一行时显示底部“正在加载”并调 ILoadListener.onLoad()，
 * 加载完调用 loadComplete()；加载中不会再次触发。
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {

    private final View mFooterContent;
    private ILoadListener mLoadListener;
    /**
     * setFooterGone hides the footer but leaves this flag set, so no new load starts until
     * loadComplete is called.
     */
    private boolean mLoading;

    public interface ILoadListener {
        void onLoad();

        void onScrollStateChanged(AbsListView view);
    }

    public LoadListView(Context context) {
        this(context, null);
    }

    public LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10 dp in pixels, used for the footer padding.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(context);
        text.setText("正在加载...");
        text.setPadding(padding, 0, 0, 0);
        content.addView(text);
        content.setVisibility(GONE);
        // 外面再包一层：内容隐藏时底部不占高度
        LinearLayout footer = new LinearLayout(context);
        footer.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFooterContent = content;
        // Added as a non-selectable footer, so tapping it does not count as an item click.
        addFooterView(footer, null, false);
        // Setting another scroll listener later would replace this one and stop the loading
        // trigger.
        setOnScrollListener(this);
    }

    public void setInterface(ILoadListener loadListener) {
        mLoadListener = loadListener;
    }

    /** 这次加载结束，可以再次触发 */
    public void loadComplete() {
        mLoading = false;
        mFooterContent.setVisibility(GONE);
    }

    /** 隐藏底部的“正在加载” */
    public void setFooterGone() {
        mFooterContent.setVisibility(GONE);
    }

    /** 回到第一行 */
    public void scrollFirst() {
        setSelection(0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mLoadListener != null) {
            mLoadListener.onScrollStateChanged(view);
        }
        if (scrollState == SCROLL_STATE_IDLE && !mLoading && mLoadListener != null
                && getLastVisiblePosition() == getCount() - 1) {
            mLoading = true;
            mFooterContent.setVisibility(VISIBLE);
            mLoadListener.onLoad();
        }
    }

    /**
     * Required by the interface; no work is done per scroll frame.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
