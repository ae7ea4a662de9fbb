/* Stand-in for AndroidSwipeLayout's SwipeLayout (com.daimajia.swipe), which no registry serves: only the members this app calls. */
package com.daimajia.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row whose surface (its last child) can be swiped left to pull out the view added with addDrag from the
 * right edge. Letting go opens it fully or closes it, whichever is nearer (or the way it was flung).
 */
public class SwipeLayout extends FrameLayout {

    /** How the dragged-in view shows: PullOut moves it in beside the surface. */
    public enum ShowMode {
        /**
         * Only PullOut exists here; the library also offers LayDown, where the dragged-in view
         * stays still under the surface.
         */
        PullOut
    }

    public enum DragEdge {
        /**
         * Only Right exists here; the library can also drag from Left, Top and Bottom.
         */
        Right
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private static final int CLOSE = 0;
    private static final int MIDDLE = 1;
    private static final int OPEN = 2;

    private final ViewDragHelper mDragHelper;
    private final ValueAnimator mAnimator = new ValueAnimator();
    private final List<SwipeListener> mSwipeListeners = new ArrayList<>();
    private View mBottomView;
    private int mSurfaceLeft;
    private int mStatus = CLOSE;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return mBottomView != null && child == getSurfaceView();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return mBottomView == null ? 0 : mBottomView.getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(-mBottomView.getWidth(), Math.min(0, left));
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return child.getTop();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                mBottomView.offsetLeftAndRight(dx);
                onSurfaceMoved(left, top);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                for (SwipeListener listener : new ArrayList<>(mSwipeListeners)) {
                    listener.onHandRelease(SwipeLayout.this, xvel, yvel);
                }
                // Any leftward speed opens and any rightward speed closes, and at zero speed the
                // halfway point decides; the library instead checks a minimum fling speed and
                // opens past 25% of the width from closed or 75% from open.
                boolean open = xvel < 0 || (xvel == 0 && releasedChild.getLeft() < -mBottomView.getWidth() / 2);
                slideSurfaceTo(open ? -mBottomView.getWidth() : 0);
            }
        });
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSurfaceTo((Integer) animation.getAnimatedValue());
            }
        });
    }

    /** PullOut is the only mode here: the dragged-in view always moves beside the surface. */
    public void setShowMode(ShowMode mode) {
    }

    /** The view (one of the children) that swiping the surface from the right edge pulls out. */
    public void addDrag(DragEdge dragEdge, View child) {
        mBottomView = child;
        requestLayout();
    }

    public void addSwipeListener(SwipeListener listener) {
        mSwipeListeners.add(listener);
    }

    public void removeAllSwipeListener() {
        mSwipeListeners.clear();
    }

    public void close(boolean smooth) {
        if (smooth) {
            slideSurfaceTo(0);
        } else {
            mAnimator.cancel();
            moveSurfaceTo(0);
        }
    }

    private void slideSurfaceTo(int left) {
        mAnimator.cancel();
        mAnimator.setIntValues(getSurfaceView().getLeft(), left);
        mAnimator.start();
    }

    private void moveSurfaceTo(int left) {
        View surface = getSurfaceView();
        int dx = left - surface.getLeft();
        surface.offsetLeftAndRight(dx);
        mBottomView.offsetLeftAndRight(dx);
        onSurfaceMoved(left, surface.getTop());
    }

    private View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    /** Tells the listeners about the move and about any change among closed, moving and open. */
    private void onSurfaceMoved(int left, int top) {
        mSurfaceLeft = left;
        int status = left == 0 ? CLOSE : left == -mBottomView.getWidth() ? OPEN : MIDDLE;
        for (SwipeListener listener : new ArrayList<>(mSwipeListeners)) {
            if (mStatus == CLOSE && status != CLOSE) {
                listener.onStartOpen(this);
            } else if (mStatus == OPEN && status != OPEN) {
                listener.onStartClose(this);
            }
            listener.onUpdate(this, left, top);
            if (status == OPEN && mStatus != OPEN) {
                listener.onOpen(this);
            } else if (status == CLOSE && mStatus != CLOSE) {
                listener.onClose(this);
            }
        }
        mStatus = status;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBottomView == null) {
            return;
        }
        View surface = getSurfaceView();
        surface.offsetLeftAndRight(mSurfaceLeft);
        mBottomView.layout(surface.getRight(), surface.getTop(), surface.getRight() + mBottomView.getMeasuredWidth(), surface.getBottom());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mDragHelper.processTouchEvent(ev);
        if (mDragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }
}
