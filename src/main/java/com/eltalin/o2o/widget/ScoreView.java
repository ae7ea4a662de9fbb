/*
 * Shows a score as a row of tinted star icons, one per point, each a square whose side equals the
 * view's measured height. Stars cannot be sized before the first measure pass. Until onMeasure has
 * created the shared square layout params, setScore only stores the score, and onMeasure then
 * builds the stars itself. After that, setScore rebuilds the stars directly.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltalin.signin.R;

/**
 * 评分设置
 * 星星边长取控件的测量高度
 */
public class ScoreView extends LinearLayout {

    private int score = 0;
    private LayoutParams itemLayoutParams;
    /**
     * Tint for stars built by later initItem calls; changing it does not recolor stars already
     * shown.
     */
    private int colorStar = getResources().getColor(R.color.colorAccent);

    public ScoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public ScoreView(Context context) {
        this(context, null);
    }

    public ScoreView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public int getColorStar() {
        return colorStar;
    }

    public void setColorStar(int colorStar) {
        this.colorStar = colorStar;
    }

    public void setScore(int score) {
        // Scores of zero or below are ignored, so the stars from an earlier positive score stay on
        // screen.
        if (score > 0) {
            this.score = score;
            if (itemLayoutParams != null) {
                initItem();
            }
        }

    }

    private void initItem() {
        removeAllViews();
        // For a score of 3 and a measured height of 40px, this adds three 40x40 star images.
        for (int i = 0; i < score; i++) {
            ImageView scoreItemView = new ImageView(getContext());
            VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), com.eltalin.kujiang.R.drawable.svg_star, getContext().getTheme());
            // When the vector cannot be created, the ImageView is still added, but without an
            // image or the square params.
            if (vectorDrawableCompat != null) {
                vectorDrawableCompat.setTint(colorStar);
                scoreItemView.setImageDrawable(vectorDrawableCompat);
                scoreItemView.setLayoutParams(itemLayoutParams);
            }
            addView(scoreItemView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs only on the first pass with a positive height; later size changes keep that first
        // square size.
        if (itemLayoutParams == null && getMeasuredHeight() > 0) {
            itemLayoutParams = new LayoutParams(getMeasuredHeight(), getMeasuredHeight());
            if (score > 0) {
                initItem();
                // Measuring again after adding the stars lets their sizes count in this same pass.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

    }
}
