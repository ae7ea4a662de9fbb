/* Stand-in for DrawableRatingBar (am.widget.drawableratingbar), which no registry serves: only the members this app calls. */
package am.widget.drawableratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of five stars: the first `rating` drawn with the rated drawable, the rest with the unrated one. Stars are
 * as tall as the view's content height (their own height when the view wraps them) and square.
 */
public class DrawableRatingBar extends View {
    private static final int MAX = 5;

    private Drawable mRatedDrawable;
    private Drawable mUnratedDrawable;
    private int mRating;
    private final int mGap;

    public DrawableRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (2 * getResources().getDisplayMetrics().density);
    }

    public void setRatingDrawable(Drawable rated, Drawable unrated) {
        mRatedDrawable = rated;
        mUnratedDrawable = unrated;
        requestLayout();
        invalidate();
    }

    public void setRating(int rating) {
        mRating = rating;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int starHeight = mRatedDrawable == null ? 0 : mRatedDrawable.getIntrinsicHeight();
        int height = resolveSize(starHeight + verticalPadding, heightMeasureSpec);
        int size = height - verticalPadding;
        int width = resolveSize(MAX * size + (MAX - 1) * mGap + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRatedDrawable == null) {
            return;
        }
        int size = getHeight() - getPaddingTop() - getPaddingBottom();
        int left = getPaddingLeft();
        for (int i = 0; i < MAX; i++) {
            Drawable star = i < mRating ? mRatedDrawable : mUnratedDrawable;
            star.setBounds(left, getPaddingTop(), left + size, getPaddingTop() + size);
            star.draw(canvas);
            left += size + mGap;
        }
    }
}
