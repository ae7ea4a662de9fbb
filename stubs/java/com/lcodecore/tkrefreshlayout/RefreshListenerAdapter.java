/* Stand-in for TwinklingRefreshLayout's RefreshListenerAdapter (com.lcodecore.tkrefreshlayout), which no registry serves: only the members this app calls. */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    /** Pulled down and let go: refresh, then call finishRefreshing(). */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /** Pulled up and let go: load more, then call finishLoadmore(). */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
