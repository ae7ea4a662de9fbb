/* Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator), which no registry serves: only the members this app calls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/** The mark under the selected title; it is a View laid over the row of titles. */
public interface IPagerIndicator {

    /** The titles it marks, in page order, once the navigator has built them. */
    void onTitleViewsProvide(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
