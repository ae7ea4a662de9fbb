/* Stand-in for banner 1.x's BannerConfig (com.youth.banner), which no registry serves: only the members this app calls. */
package com.youth.banner;

public class BannerConfig {
    /** Indicator gravity: dots centred at the bottom (5 puts them left, 7 right). */
    public static final int CENTER = 6;
}
