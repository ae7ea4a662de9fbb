/* Stand-in for banner 1.x's OnBannerListener (com.youth.banner.listener), which no registry serves: only the members this app calls. */
package com.youth.banner.listener;

public interface OnBannerListener {
    /** A tap on the image at this position of the list given to setImages. */
    void OnBannerClick(int position);
}
