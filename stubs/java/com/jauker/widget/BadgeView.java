/* Stand-in for BadgeView (com.jauker.widget), which no registry serves: only the members this app calls. */
package com.jauker.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A count in white on a small red round badge, hidden while the count is 0 (unless hide-on-null is off). Placed
 * on a target view, it sits over that view's corner given by the badge gravity.
 */
public class BadgeView extends TextView {
    private boolean mHideOnNull = true;
    private int mBadgeCount;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(9 * density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (18 * density));
        setPadding((int) (5 * density), 0, (int) (5 * density), 0);
        showOrHide();
    }

    public void setBadgeCount(int count) {
        mBadgeCount = count;
        setText(String.valueOf(count));
        showOrHide();
    }

    public void setHideOnNull(boolean hideOnNull) {
        mHideOnNull = hideOnNull;
        showOrHide();
    }

    /** Puts the target in a frame in its place and the badge over it in that frame. */
    public void setTargetView(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout badgeContainer = new FrameLayout(getContext());
        parent.addView(badgeContainer, index, targetParams);
        badgeContainer.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        badgeContainer.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
    }

    /** Where the badge sits over its target, a Gravity such as RIGHT | TOP. */
    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    private void showOrHide() {
        setVisibility(mHideOnNull && mBadgeCount == 0 ? GONE : VISIBLE);
    }
}
