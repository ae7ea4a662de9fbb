/*
 * Scales ViewPager pages down toward minScale as they move away from the centre.
 */
package com.eltalin.o2o.widget.meituan.viewpagertransformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 轮播切换：当前页原大小，两侧的页按离开中间的距离缩小到 minScale
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {

    private final float minScale;

    public ScaleInTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(View page, float position) {
        // Clamped to 1 so that farther pages stay at minScale; with minScale 0.8, position 0.5
        // gives 0.9 and position -2 gives 0.8.
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - minScale) * offset;
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight() / 2f);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
