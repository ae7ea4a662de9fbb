/*
 * Holds the current page's scroll container and answers whether its scrollable view is at the top.
 * ScrollableLayout asks this before it pulls the header back down on a downward drag.
 */
package com.eltalin.common.widget.scrollablelayoutlib;

import android.view.View;

/**
 * 记着 ScrollableLayout 下面当前页（一般是 ViewPager 当前的 Fragment）里那个会滚动的 View，
 * 用来判断它是否已滚到顶。
 */
public class ScrollableHelper {

    private ScrollableContainer mCurrentScrollableContainer;

    public interface ScrollableContainer {
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        mCurrentScrollableContainer = scrollableContainer;
    }

    /**
     * 当前页的滚动 View 已在顶部；还没有页或页里还没有 View 时也算在顶部
     */
    public boolean isTop() {
        View view = mCurrentScrollableContainer == null ? null : mCurrentScrollableContainer.getScrollableView();
        // canScrollVertically(-1) is true while content remains above, so false means the view is
        // at its top.
        return view == null || !view.canScrollVertically(-1);
    }
}
