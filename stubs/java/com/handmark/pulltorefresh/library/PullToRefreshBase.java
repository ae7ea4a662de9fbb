/* Stand-in for Android-PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh.library), which no registry serves: only the members this app calls. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Wraps a scrolling view. Pulling it down past its top (or, in Mode.BOTH, up past its end) by 60 dp and
 * letting go shows a spinner and calls the listener's onPullDownToRefresh (or onPullUpToRefresh);
 * onRefreshComplete() hides the spinner and allows the next pull.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public enum Mode {
        /** Pull down only (the default). */
        PULL_FROM_START,
        /** Pull down to refresh and pull up to load more. */
        BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Spinners the subclass places at the start and at the end of its refreshable view. */
    protected final FrameLayout mHeaderLayout;
    protected final FrameLayout mFooterLayout;
    private final ProgressBar mHeaderProgress;
    private final ProgressBar mFooterProgress;
    protected final T mRefreshableView;
    private final int mTouchSlop;
    private final float mPullDistance;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener;
    private boolean mRefreshing;
    private float mDownY;
    private float mPulled;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullDistance = 60 * getResources().getDisplayMetrics().density;
        mHeaderProgress = new ProgressBar(context);
        mHeaderProgress.setVisibility(GONE);
        mHeaderLayout = new FrameLayout(context);
        mHeaderLayout.addView(mHeaderProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        mFooterProgress = new ProgressBar(context);
        mFooterProgress.setVisibility(GONE);
        mFooterLayout = new FrameLayout(context);
        mFooterLayout.addView(mFooterProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        mRefreshableView = createRefreshableView(context);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Makes the scrolling view and places mHeaderLayout and mFooterLayout in it. */
    protected abstract T createRefreshableView(Context context);

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mHeaderProgress.setVisibility(GONE);
        mFooterProgress.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPulled = 0;
            return false;
        }
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || mRefreshing) {
            return false;
        }
        float dy = ev.getY() - mDownY;
        return (dy > mTouchSlop && !mRefreshableView.canScrollVertically(-1))
                || (dy < -mTouchSlop && mMode == Mode.BOTH && !mRefreshableView.canScrollVertically(1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulled = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mRefreshing) {
                    mPulled = ev.getY() - mDownY;
                    mHeaderProgress.setVisibility(mPulled > 0 ? VISIBLE : GONE);
                    mFooterProgress.setVisibility(mPulled < 0 && mMode == Mode.BOTH ? VISIBLE : GONE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mRefreshing) {
                    return true;
                }
                if (mPulled >= mPullDistance && !mRefreshableView.canScrollVertically(-1)) {
                    mRefreshing = true;
                    mOnRefreshListener.onPullDownToRefresh(this);
                } else if (mPulled <= -mPullDistance && mMode == Mode.BOTH && !mRefreshableView.canScrollVertically(1)) {
                    mRefreshing = true;
                    mOnRefreshListener.onPullUpToRefresh(this);
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                return true;
        }
    }
}
