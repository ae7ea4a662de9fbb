/*
 * Runs one add-to-cart animation. A Builder fills a private instance, and startAnim adds a 30 dp
 * image to the window's decor view. The image moves along a quadratic Bezier curve from the centre
 * of startView to the centre of endView while shrinking to half size, and is removed at the end.
 * AnimListener is told when the animation starts and when it ends.
 */
package com.eltalin.common.manager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 加入购物车的抛物线动画：一个小图从 startView 飞到 endView，结束后移除
 */
public class AnimManager {

    private static final long DURATION = 600;

    private Activity activity;
    private View startView;
    private View endView;
    private AnimListener listener;
    private String imageUrl;
    private Drawable drawable;

    public interface AnimListener {
        void setAnimBegin(AnimManager animManager);

        void setAnimEnd(AnimManager animManager);
    }

    private AnimManager() {
    }

    public void startAnim() {
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // 30 dp in pixels, e.g. 90 px at density 3, used for the ball's size, for centring it and
        // for the arc height.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, activity.getResources().getDisplayMetrics());
        final ImageView ball = new ImageView(activity);
        ball.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (drawable != null) {
            ball.setImageDrawable(drawable);
        }
        if (imageUrl != null) {
            Glide.with(activity).load(imageUrl).into(ball);
        }
        // Added to the decor view so the ball can fly over every other view, with window
        // coordinates from getLocationInWindow used directly as its position.
        decorView.addView(ball, new FrameLayout.LayoutParams(size, size));

        int[] start = new int[2];
        int[] end = new int[2];
        startView.getLocationInWindow(start);
        endView.getLocationInWindow(end);
        // Positions set the ball's top-left corner, so half its size is subtracted to put its
        // centre on each view's centre.
        final float startX = start[0] + startView.getWidth() / 2f - size / 2f;
        final float startY = start[1] + startView.getHeight() / 2f - size / 2f;
        final float endX = end[0] + endView.getWidth() / 2f - size / 2f;
        final float endY = end[1] + endView.getHeight() / 2f - size / 2f;
        // 二次贝塞尔曲线的控制点在起点上方，形成抛物线
        final float controlX = (startX + endX) / 2f;
        // Example: start (100, 500), end (300, 100) and size 90 give the control point (200,
        // -170), 270 px above the higher end, which bends the path upward.
        final float controlY = Math.min(startY, endY) - size * 3;

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        // The ball leaves slowly and speeds up toward endView.
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float u = 1 - t;
                // Quadratic Bezier u*u*start + 2*u*t*control + t*t*end. With the example at t =
                // 0.5, x = 25 + 100 + 75 = 200 and y = 125 - 85 + 25 = 65.
                ball.setX(u * u * startX + 2 * u * t * controlX + t * t * endX);
                ball.setY(u * u * startY + 2 * u * t * controlY + t * t * endY);
                // Scale falls in a straight line from 1 at t = 0 to 0.5 at t = 1.
                ball.setScaleX(1 - t * 0.5f);
                ball.setScaleY(1 - t * 0.5f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.setAnimBegin(AnimManager.this);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The ball is removed before setAnimEnd, so the listener sees the window without
                // it.
                decorView.removeView(ball);
                if (listener != null) {
                    listener.setAnimEnd(AnimManager.this);
                }
            }
        });
        animator.start();
    }

    public static class Builder {
        /**
         * build returns this same instance, so each Builder yields one manager, and setters called
         * after build still change it.
         */
        private final AnimManager manager = new AnimManager();

        public Builder with(Activity activity) {
            manager.activity = activity;
            return this;
        }

        public Builder startView(View view) {
            manager.startView = view;
            return this;
        }

        public Builder endView(View view) {
            manager.endView = view;
            return this;
        }

        public Builder listener(AnimListener listener) {
            manager.listener = listener;
            return this;
        }

        public Builder imageUrl(String url) {
            manager.imageUrl = url;
            return this;
        }

        public Builder drawable(Drawable drawable) {
            manager.drawable = drawable;
            return this;
        }

        public AnimManager build() {
            return manager;
        }
    }
}
