/* Stand-in for ScrollLayout (com.yinglan.scrolllayout), which no registry serves: only the members this app calls. */
package com.yinglan.scrolllayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A sheet that slides up and down over what lies below it. Its content's top stands minOffset from the layout's
 * top when OPENED, maxOffset when CLOSED, and exitOffset above the layout's bottom when EXIT (only if exit is
 * supported). Dragging moves it; letting go settles it at the nearest of these. Progress is 0 when CLOSED and 1
 * when OPENED, below 0 between CLOSED and EXIT.
 */
public class ScrollLayout extends FrameLayout {

    public enum Status {
        EXIT, OPENED, CLOSED
    }

    public interface OnScrollChangedListener {
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        void onChildScroll(int top);
    }

    private final ValueAnimator mAnimator = new ValueAnimator();
    private final int mTouchSlop;
    private int mMinOffset;
    private int mMaxOffset;
    private int mExitOffset;
    private boolean mIsSupportExit;
    private boolean mAllowHorizontalScroll;
    private Status mStatus = Status.CLOSED;
    private OnScrollChangedListener mListener;
    private float mDownX;
    private float mDownY;
    private float mLastY;

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationStart(Animator animation) {
                mCanceled = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled && mListener != null) {
                    mListener.onScrollFinished(mStatus);
                }
            }
        });
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinOffset(int minOffset) {
        mMinOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        mMaxOffset = maxOffset;
    }

    public void setExitOffset(int exitOffset) {
        mExitOffset = exitOffset;
    }

    public void setIsSupportExit(boolean isSupportExit) {
        mIsSupportExit = isSupportExit;
    }

    /** When true, drags more sideways than up or down stay with the children. */
    public void setAllowHorizontalScroll(boolean allowHorizontalScroll) {
        mAllowHorizontalScroll = allowHorizontalScroll;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mListener = listener;
    }

    public Status getCurrentStatus() {
        return mStatus;
    }

    public void setToExit() {
        scrollToStatus(Status.EXIT);
    }

    public void setToClosed() {
        scrollToStatus(Status.CLOSED);
    }

    /** The content's top, from the layout's top, in a status. */
    private int topOf(Status status) {
        switch (status) {
            case OPENED:
                return mMinOffset;
            case EXIT:
                return getHeight() - mExitOffset;
            default:
                return mMaxOffset;
        }
    }

    private void scrollToStatus(Status status) {
        mStatus = status;
        mAnimator.cancel();
        mAnimator.setIntValues(getScrollY(), -topOf(status));
        mAnimator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mAnimator.cancel();
        scrollTo(0, -topOf(mStatus));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScrollProgressChanged((float) (mMaxOffset + t) / (mMaxOffset - mMinOffset));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) <= mTouchSlop || (mAllowHorizontalScroll && dx > Math.abs(dy))) {
                    return false;
                }
                // Once OPENED, an upward drag scrolls the content instead of the sheet.
                return !(dy < 0 && -getScrollY() <= mMinOffset);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touches above the content's top belong to what lies below the sheet.
                if (ev.getY() + getScrollY() < 0) {
                    return false;
                }
                mAnimator.cancel();
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int lowest = mIsSupportExit ? topOf(Status.EXIT) : mMaxOffset;
                int top = (int) Math.max(mMinOffset, Math.min(lowest, -getScrollY() + ev.getY() - mLastY));
                mLastY = ev.getY();
                scrollTo(0, -top);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Status nearest = Status.OPENED;
                for (Status status : mIsSupportExit ? Status.values() : new Status[]{Status.OPENED, Status.CLOSED}) {
                    if (Math.abs(topOf(status) + getScrollY()) < Math.abs(topOf(nearest) + getScrollY())) {
                        nearest = status;
                    }
                }
                scrollToStatus(nearest);
                return true;
            default:
                return true;
        }
    }
}
