/* Stand-in for ybao pullrefreshview's PullRefreshLayout (com.ybao.pullrefreshview.layout), which no registry serves: the container that the BaseHeaderView and BaseFooterView the app uses need in its layouts. */
package com.ybao.pullrefreshview.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout of a BaseHeaderView, a scrolling content view and a BaseFooterView. Pulling the content
 * down from its top by 60 dp and letting go starts the header's refresh; pulling it up from its end starts the
 * footer's load.
 */
public class PullRefreshLayout extends LinearLayout {
    private final int mTouchSlop;
    private final float mPullDistance;
    private float mDownY;

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullDistance = 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            return false;
        }
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE) {
            return false;
        }
        float dy = ev.getY() - mDownY;
        View content = getContent();
        return (dy > mTouchSlop && getHeader() != null && !content.canScrollVertically(-1))
                || (dy < -mTouchSlop && getFooter() != null && !content.canScrollVertically(1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - mDownY;
            BaseHeaderView header = getHeader();
            BaseFooterView footer = getFooter();
            if (dy >= mPullDistance && header != null && !header.isRefreshing()) {
                header.startRefresh();
            } else if (dy <= -mPullDistance && footer != null && !footer.isLoading()) {
                footer.startLoad();
            }
        }
        return true;
    }

    private BaseHeaderView getHeader() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BaseHeaderView) {
                return (BaseHeaderView) getChildAt(i);
            }
        }
        return null;
    }

    private BaseFooterView getFooter() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BaseFooterView) {
                return (BaseFooterView) getChildAt(i);
            }
        }
        return null;
    }

    /** The first child that is neither the header nor the footer. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof BaseHeaderView) && !(child instanceof BaseFooterView)) {
                return child;
            }
        }
        return this;
    }
}
