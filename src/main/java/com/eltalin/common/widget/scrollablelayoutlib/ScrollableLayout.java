/*
 * Reports the height it is given but lays children out over that height plus mMaxY, so scrolling
 * the whole layout by up to mMaxY slides the header away. onInterceptTouchEvent decides whether a
 * vertical drag belongs to the layout, onTouchEvent turns that drag into scrollTo calls and a
 * fling on release, and computeScroll steps the fling. Every position change goes through
 * scrollTo, which clamps to 0..mMaxY and notifies the listener.
 */
package com.eltalin.common.widget.scrollablelayoutlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 头部可收起的纵向布局：第一个子 View 是头部，其后（一般是 ViewPager）是内容。
 * 往上滑先把头部收起，最多收到只剩 maxYOffset 高（maxY = 头部高 - maxYOffset）；
 * 头部收起后滑动交给内容；往下滑时，内容当前页（见 getHelper()）滚到顶了才放出头部。
 * 每次滚动位置变了都回调 OnScrollListener.onScroll(当前位置, maxY)。
 */
public class ScrollableLayout extends LinearLayout {

    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private OnScrollListener mOnScrollListener;
    private int mMaxYOffset;
    /**
     * Largest scroll offset; it is recomputed on every measure from the header height.
     */
    private int mMaxY;
    private boolean mCanScroll = true;
    private float mDownX;
    private float mDownY;
    private float mLastY;

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    /**
     * 头部收起后仍留出的高度（像素）
     */
    public void setMaxYOffset(int maxYOffset) {
        mMaxYOffset = maxYOffset;
        // mMaxY depends on this offset, so a new measure is needed.
        requestLayout();
    }

    public int getMaxY() {
        return mMaxY;
    }

    /**
     * false 时不再拦截滑动，头部停在当前位置
     */
    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no children there is nothing to collapse, so the scroll range is zero.
        if (getChildCount() == 0) {
            mMaxY = 0;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The header is measured with unspecified height to get its full natural height; e.g. a
        // 600px header with an offset of 150 gives a maxY of 450.
        measureChildWithMargins(getChildAt(0), widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
        mMaxY = Math.max(0, getChildAt(0).getMeasuredHeight() - mMaxYOffset);
        // 子 View 按“可见高度 + maxY”排，头部收起后内容正好铺满
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + mMaxY, MeasureSpec.EXACTLY));
        // The reported height stays the size the parent gave, while the children were laid out
        // against height + maxY.
        setMeasuredDimension(getMeasuredWidth(), height);
        // Pulls the scroll back when maxY shrank, e.g. a scroll of 450 with a new maxY of 300
        // moves to 300.
        if (getScrollY() > mMaxY) {
            scrollTo(0, mMaxY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                // A new touch stops a running fling so the finger takes over.
                mScroller.forceFinished(true);
                // DOWN is never intercepted, so children still receive the start of the gesture.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mCanScroll) {
                    return false;
                }
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // Ignores movements within the touch slop and mostly horizontal drags, leaving
                // them to children such as a pager.
                if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
                    return false;
                }
                // Takes over an upward drag while the header can still collapse, or a downward
                // drag when the header is partly hidden and the current page is at its top.
                if ((dy < 0 && getScrollY() < mMaxY) || (dy > 0 && getScrollY() > 0 && mHelper.isTop())) {
                    // Resets the reference point so the first scroll step does not jump by the
                    // slop distance already travelled.
                    mLastY = ev.getY();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mCanScroll) {
            return false;
        }
        // The tracker is created on demand and released on UP or CANCEL.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive delta; e.g. moving from y 500 to 480 with
                // scrollY 100 asks for 120, and scrollTo clamps the result.
                scrollTo(0, getScrollY() + (int) (mLastY - ev.getY()));
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocityY = (int) mVelocityTracker.getYVelocity();
                if (Math.abs(velocityY) > mMinFlingVelocity) {
                    // Velocity is negated because an upward finger has negative velocity but must
                    // increase scrollY; the min and max limit the fling to 0..mMaxY.
                    mScroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, mMaxY);
                    postInvalidateOnAnimation();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        // Every event is consumed once scrolling is allowed, so the rest of the gesture stays with
        // this layout.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances the fling one frame at a time until the Scroller reports it has finished.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps to the scroll range: -20 becomes 0, and 900 with a maxY of 450 becomes 450.
        int scrollY = Math.max(0, Math.min(y, mMaxY));
        // The listener fires only on a real change, so repeated clamped calls at an edge do not
        // notify it.
        if (scrollY != getScrollY()) {
            super.scrollTo(x, scrollY);
            if (mOnScrollListener != null) {
                mOnScrollListener.onScroll(scrollY, mMaxY);
            }
        }
    }
}
