/*
 * A RadioButton that paints an extra gray text, such as a count, in its lower-right corner on top
 * of the normal button drawing. setCountNumText stores the text and size, measures the text's
 * width and sets the right padding to that width so the label has room. onDraw then places the
 * text using that stored width.
 */
package com.eltalin.o2o.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.blankj.utilcode.util.ConvertUtils;
import com.common.utils.ValidateUtil;

@SuppressLint("AppCompatCustomView")
public class RadioButtonWithCornerText extends RadioButton {

    private String text;
    /**
     * Corner text size in sp, converted to pixels both when measuring and when drawing.
     */
    private int textSize = 10;
    private float textWidth = 0;

    public RadioButtonWithCornerText(Context context) {
        super(context);
    }

    public RadioButtonWithCornerText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioButtonWithCornerText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ValidateUtil.isNotNull(text)) {
            Paint paint = new Paint();
            paint.setColor(Color.GRAY);
            paint.setTextSize(ConvertUtils.sp2px(textSize));
            paint.setTextAlign(Paint.Align.LEFT);
            // Moves the origin so the text's left edge sits textWidth from the right edge and its
            // baseline 14dp above the bottom; with a width of 200px and a textWidth of 30px the
            // text starts at x=170.
            canvas.translate(getWidth() - textWidth, getHeight() - ConvertUtils.dp2px(14));
            canvas.drawText(text, 0, 0, paint);
        }

    }

    public void setCountNumText(String countText, int textSize) {
        this.text = countText;
        this.textSize = textSize;
        // When the text fails the isNotNull check it is still stored, while padding and width stay
        // unchanged and onDraw skips drawing it.
        if (ValidateUtil.isNotNull(text)) {
            Paint paint = new Paint();
            paint.setTextSize(ConvertUtils.sp2px(this.textSize));
            textWidth = paint.measureText(countText);
            int top = getPaddingTop();
            int bottom = getPaddingBottom();
            int left = getPaddingLeft();
            // The right padding is replaced by the text width, not added to it, which keeps the
            // button's own content clear of the corner label.
            setPadding(left, top, (int) textWidth, bottom);
            requestLayout();
            invalidate();
        }

    }

}
