/* Stand-in for TwinklingRefreshLayout's OnAnimEndListener (com.lcodecore.tkrefreshlayout), which no registry serves: only the members this app calls. */
package com.lcodecore.tkrefreshlayout;

public interface OnAnimEndListener {
    void onAnimEnd();
}
