/* Stand-in for PagerGridSnapHelper (com.gcssloop.widget), which no registry serves: only the members this app calls. */
package com.gcssloop.widget;

import android.support.v7.widget.RecyclerView;

/**
 * Makes a list laid out by PagerGridLayoutManager rest on whole pages: a fling turns to the next or previous
 * page, and a drag let go between pages settles on the nearer one.
 */
public class PagerGridSnapHelper {

    public void attachToRecyclerView(final RecyclerView recyclerView) {
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                PagerGridLayoutManager layoutManager = (PagerGridLayoutManager) recyclerView.getLayoutManager();
                int page = layoutManager.getOffset() / layoutManager.getPageWidth() + (velocityX > 0 ? 1 : 0);
                recyclerView.smoothScrollBy(layoutManager.getDistanceToPage(page), 0);
                return true;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                PagerGridLayoutManager layoutManager = (PagerGridLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.getPageWidth() > 0) {
                    int nearest = Math.round((float) layoutManager.getOffset() / layoutManager.getPageWidth());
                    int distance = layoutManager.getDistanceToPage(nearest);
                    if (distance != 0) {
                        recyclerView.smoothScrollBy(distance, 0);
                    }
                }
            }
        });
    }
}
