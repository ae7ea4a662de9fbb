/* Stand-in for TwinklingRefreshLayout's IBottomView (com.lcodecore.tkrefreshlayout), which no registry serves: only the members this app calls. */
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * The foot shown below the content while it is pulled up. Heights are in pixels; fraction is the pulled height
 * over the bottom height (1 or more means letting go starts loading).
 */
public interface IBottomView {

    View getView();

    void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight);

    void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight);

    /** Loading has started. */
    void startAnim(float maxBottomHeight, float bottomHeight);

    /** Loading is over; the foot is hidden next. */
    void onFinish();

    /** Back to the state before any pull. */
    void reset();
}
