/* Stand-in for TwinklingRefreshLayout's IHeaderView (com.lcodecore.tkrefreshlayout), which no registry serves: only the members this app calls. */
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * The head shown above the content while it is pulled down. Heights are in pixels; fraction is the pulled height
 * over the refresh height (1 or more means letting go starts the refresh).
 */
public interface IHeaderView {

    View getView();

    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    /** The refresh has started. */
    void startAnim(float maxHeadHeight, float headHeight);

    /** The refresh is over; call the listener when the head may be hidden. */
    void onFinish(OnAnimEndListener animEndListener);

    /** Back to the state before any pull. */
    void reset();
}
