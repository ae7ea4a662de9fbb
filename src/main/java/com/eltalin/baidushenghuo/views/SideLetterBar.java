/*
 * Draws a vertical strip of index letters, each given an equal share of the view's height, and
 * turns a finger's vertical position into one of them. Touch handling records the chosen index,
 * which onDraw reads to draw that letter darker; the listener and overlay hear only when the index
 * changes, and lifting or cancelling clears the choice.
 */
package com.eltalin.baidushenghuo.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 列表右侧的字母索引条：字母从上到下均分高度；手指按住或滑过时回调当前字母，
 * 并在 overlay（如有）里放大显示它，抬起后 overlay 隐藏。
 */
public class SideLetterBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] mLetters = new String[0];
    /**
     * Index of the letter under the finger, or -1 when no finger is down; onDraw highlights it.
     */
    private int mChoose = -1;
    private TextView mOverlay;
    private OnLetterChangedListener mOnLetterChangedListener;

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    public SideLetterBar(Context context) {
        this(context, null);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 sp in pixels, scaled by both density and the user's font size setting.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndicatorDatas(String[] letters) {
        mLetters = letters;
        invalidate();
    }

    public void setOverlay(TextView overlay) {
        mOverlay = overlay;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
        mOnLetterChangedListener = onLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters.length == 0) {
            return;
        }
        float itemHeight = (float) getHeight() / mLetters.length;
        for (int i = 0; i < mLetters.length; i++) {
            mPaint.setColor(i == mChoose ? 0xFF333333 : 0xFF999999);
            // Centres the text in its slot: ascent is negative, so with itemHeight 40, ascent -11
            // and descent 3 the baseline sits (40 + 11 - 3) / 2 = 24 below the slot top.
            float y = itemHeight * i + (itemHeight - mPaint.ascent() - mPaint.descent()) / 2;
            canvas.drawText(mLetters[i], getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters the touch is declined, and no slot is computed from a zero length.
        if (mLetters.length == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Maps y to a slot: with 26 letters on a 520 px bar, y = 130 gives 130 / 520 × 26
                // = 6.5, truncated to 6.
                int index = (int) (event.getY() / getHeight() * mLetters.length);
                // A finger dragged above or below the bar still sends MOVE events, so the index is
                // clamped to the first or last letter.
                index = Math.max(0, Math.min(index, mLetters.length - 1));
                // Only a change of letter triggers the callbacks and redraw, so sliding within one
                // slot does not repeat them.
                if (index != mChoose) {
                    mChoose = index;
                    if (mOnLetterChangedListener != null) {
                        mOnLetterChangedListener.onLetterChanged(mLetters[index]);
                    }
                    if (mOverlay != null) {
                        mOverlay.setText(mLetters[index]);
                        mOverlay.setVisibility(VISIBLE);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                if (mOverlay != null) {
                    mOverlay.setVisibility(GONE);
                }
                invalidate();
                return true;
        }
        // Other actions, such as extra pointers, are still consumed so the gesture stays with this
        // view.
        return true;
    }
}
