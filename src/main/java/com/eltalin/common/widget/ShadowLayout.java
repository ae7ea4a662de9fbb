/*
 * Draws a white rounded card with a soft drop shadow behind the children. The constructor derives
 * the shadow width and corner radius from screen density and pads the content in by the shadow
 * width. onDraw then fills the padded area before the children are drawn on top.
 */
package com.eltalin.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带阴影的卡片容器：在内容后面画一块白色圆角底，四周留出阴影的宽度。
 */
public class ShadowLayout extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mShadow;
    private final float mRadius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mShadow = 4 * density;
        mRadius = 8 * density;
        mPaint.setColor(Color.WHITE);
        // The blur equals mShadow and is shifted down by half of it, e.g. a 4dp blur lies 2dp
        // below the card.
        mPaint.setShadowLayer(mShadow, 0, mShadow / 2, 0x33000000);
        // 阴影只有软件绘制才画得出来
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Without this a FrameLayout skips onDraw, so the card would never be painted.
        setWillNotDraw(false);
        int padding = (int) mShadow;
        setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(mShadow, mShadow, getWidth() - mShadow, getHeight() - mShadow);
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
        super.onDraw(canvas);
    }
}
