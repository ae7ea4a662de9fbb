/*
 * Class page variant that only turns on the top shop banner.
 */
package com.eltalin.o2o.fragment;

/**
 * Eggla 分类页：顶部显示店铺轮播图
 */
public class EgglaClassBannerTopFragment extends EgglaClassFragment {

    @Override
    protected boolean isBannerTop() {
        return true;
    }
}
