/*
 * Clips an ImageView's drawing to a rounded rectangle covering the whole view; the radius, in
 * pixels, sits in one field read on each draw, and the path and rectangle are reused across draws.
 */
package com.eltalin.baidushenghuo.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片，圆角默认 5dp，setCornerRadius(0) 为直角。
 */
public class RoundedImageView extends ImageView {

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private float mCornerRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 5 dp turned into pixels by the screen density, e.g. 5 × 3 = 15 px on a density-3 screen.
        mCornerRadius = 5 * getResources().getDisplayMetrics().density;
    }

    /**
     * 圆角半径，像素
     */
    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of zero or less skips the clip, so the image draws with square corners.
        if (mCornerRadius > 0) {
            mPath.reset();
            mRect.set(0, 0, getWidth(), getHeight());
            mPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
            // Clipping before super.onDraw keeps the image's pixels outside the rounded corners
            // from being drawn.
            canvas.clipPath(mPath);
        }
        super.onDraw(canvas);
    }
}
