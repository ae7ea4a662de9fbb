/* Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which no registry serves: only the members this app calls. */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Holds one scrolling content view (its child in the layout) between a head and a foot of no height. Pulling the
 * content down from its top opens the head (up to the max head height); letting go past the head height starts
 * onRefresh, otherwise the head closes. Pulling up from its end does the same with the foot and onLoadMore.
 * Heights are set in dp.
 */
public class TwinklingRefreshLayout extends LinearLayout {
    private final int mTouchSlop;
    private final float mDensity;
    private final FrameLayout mHeadLayout;
    private final FrameLayout mBottomLayout;
    private View mContent;
    private IHeaderView mHeaderView;
    private IBottomView mBottomView;
    private RefreshListenerAdapter mListener;
    private int mHeadHeight;
    private int mMaxHeadHeight;
    private int mBottomHeight;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDensity = getResources().getDisplayMetrics().density;
        mHeadHeight = dp(80);
        mMaxHeadHeight = dp(120);
        mBottomHeight = dp(60);
        mHeadLayout = new FrameLayout(context);
        mBottomLayout = new FrameLayout(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
        mContent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mHeadLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mBottomLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setHeaderView(IHeaderView headerView) {
        mHeaderView = headerView;
        mHeadLayout.removeAllViews();
        mHeadLayout.addView(headerView.getView(), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBottomView(IBottomView bottomView) {
        mBottomView = bottomView;
        mBottomLayout.removeAllViews();
        mBottomLayout.addView(bottomView.getView(), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setHeaderHeight(float headHeightDp) {
        mHeadHeight = dp(headHeightDp);
    }

    public void setMaxHeadHeight(float maxHeightDp) {
        mMaxHeadHeight = dp(maxHeightDp);
    }

    public void setBottomHeight(float bottomHeightDp) {
        mBottomHeight = dp(bottomHeightDp);
    }

    /** Over-scroll is the bounce after a fling past the ends; this layout has none, so there is nothing to turn off. */
    public void setEnableOverScroll(boolean enableOverScroll) {
    }

    public void setEnableRefresh(boolean enableRefresh) {
        mEnableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        mEnableLoadmore = enableLoadmore;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    public void finishRefreshing() {
        // Only when the header view calls back does the head shut, and it drops straight to 0 with
        // no animation, unlike the library, which animates the head back up.
        mHeaderView.onFinish(new OnAnimEndListener() {
            @Override
            public void onAnimEnd() {
                mRefreshing = false;
                setHeight(mHeadLayout, 0);
                mHeaderView.reset();
            }
        });
    }

    public void finishLoadmore() {
        mBottomView.onFinish();
        mLoading = false;
        // The foot drops straight to 0 as soon as onFinish() returns, with no closing animation,
        // unlike the library.
        setHeight(mBottomLayout, 0);
        mBottomView.reset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            return false;
        }
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || mRefreshing || mLoading) {
            return false;
        }
        float dy = ev.getY() - mDownY;
        return (dy > mTouchSlop && mEnableRefresh && !mContent.canScrollVertically(-1))
                || (dy < -mTouchSlop && mEnableLoadmore && !mContent.canScrollVertically(1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing || mLoading) {
            return true;
        }
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dy > 0 && mEnableRefresh && mHeaderView != null) {
                    int height = (int) Math.min(dy, mMaxHeadHeight);
                    setHeight(mHeadLayout, height);
                    mHeaderView.onPullingDown((float) height / mHeadHeight, mMaxHeadHeight, mHeadHeight);
                } else if (dy < 0 && mEnableLoadmore && mBottomView != null) {
                    int height = (int) Math.min(-dy, mBottomHeight);
                    setHeight(mBottomLayout, height);
                    // The foot stops growing at the bottom height, and that same height is passed
                    // as the max bottom height, while the library lets the foot be pulled further,
                    // up to its own separate max bottom height.
                    mBottomView.onPullingUp((float) height / mBottomHeight, mBottomHeight, mBottomHeight);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                releaseHead(mHeadLayout.getLayoutParams().height);
                releaseBottom(mBottomLayout.getLayoutParams().height);
                break;
        }
        return true;
    }

    private void releaseHead(int height) {
        if (height <= 0) {
            return;
        }
        mHeaderView.onPullReleasing((float) height / mHeadHeight, mMaxHeadHeight, mHeadHeight);
        if (height >= mHeadHeight) {
            mRefreshing = true;
            setHeight(mHeadLayout, mHeadHeight);
            mHeaderView.startAnim(mMaxHeadHeight, mHeadHeight);
            mListener.onRefresh(this);
        } else {
            setHeight(mHeadLayout, 0);
            mHeaderView.reset();
        }
    }

    private void releaseBottom(int height) {
        if (height <= 0) {
            return;
        }
        mBottomView.onPullReleasing((float) height / mBottomHeight, mBottomHeight, mBottomHeight);
        if (height >= mBottomHeight) {
            mLoading = true;
            mBottomView.startAnim(mBottomHeight, mBottomHeight);
            mListener.onLoadMore(this);
        } else {
            setHeight(mBottomLayout, 0);
            mBottomView.reset();
        }
    }

    private void setHeight(View view, int height) {
        view.getLayoutParams().height = height;
        view.requestLayout();
    }

    private int dp(float dp) {
        return (int) (dp * mDensity + 0.5f);
    }
}
