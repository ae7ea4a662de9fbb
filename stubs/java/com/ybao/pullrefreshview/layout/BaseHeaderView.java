/* Stand-in for ybao pullrefreshview's BaseHeaderView (com.ybao.pullrefreshview.layout), which no registry serves: only the members this app calls. */
package com.ybao.pullrefreshview.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The head of a PullRefreshLayout: a spinner shown while it refreshes. The layout starts the refresh when its
 * content is pulled down far enough; stopRefresh() ends it.
 */
public class BaseHeaderView extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh(BaseHeaderView headerView);
    }

    private final ProgressBar mProgress;
    private OnRefreshListener mOnRefreshListener;

    public BaseHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(GONE);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    boolean isRefreshing() {
        return mProgress.getVisibility() == VISIBLE;
    }

    void startRefresh() {
        mProgress.setVisibility(VISIBLE);
        mOnRefreshListener.onRefresh(this);
    }

    public void stopRefresh() {
        mProgress.setVisibility(GONE);
    }
}
