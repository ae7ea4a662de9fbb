/* Stand-in for MagicIndicator's LinePagerIndicator (net.lucode.hackware.magicindicator), which no registry serves: only the members this app calls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A line at the bottom, under the selected title, sliding with the pager. MODE_WRAP_CONTENT makes it as wide
 * as the title's text, MODE_EXACTLY as wide as the line width set.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<View> mTitleViews = new ArrayList<>();
    private int mMode = MODE_WRAP_CONTENT;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setColors(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    @Override
    public void onTitleViewsProvide(List<View> titleViews) {
        mTitleViews = titleViews;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitleViews.isEmpty()) {
            return;
        }
        int last = mTitleViews.size() - 1;
        float[] from = lineBounds(mTitleViews.get(Math.min(mPosition, last)));
        float[] to = lineBounds(mTitleViews.get(Math.min(mPosition + 1, last)));
        mLineRect.set(from[0] + (to[0] - from[0]) * mPositionOffset, getHeight() - mLineHeight,
                from[1] + (to[1] - from[1]) * mPositionOffset, getHeight());
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    /** Left and right of the line under one title, centred on it. */
    private float[] lineBounds(View titleView) {
        float width;
        if (mMode == MODE_EXACTLY) {
            width = mLineWidth;
        } else if (titleView instanceof TextView) {
            TextView textView = (TextView) titleView;
            width = textView.getPaint().measureText(textView.getText().toString());
        } else {
            width = titleView.getWidth();
        }
        float center = (titleView.getLeft() + titleView.getRight()) / 2f;
        return new float[]{center - width / 2, center + width / 2};
    }
}
