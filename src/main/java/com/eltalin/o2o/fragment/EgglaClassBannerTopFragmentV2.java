/*
 * Class page variant that turns on both the top shop banner and the move to the next subcategory
 * at list end.
 */
package com.eltalin.o2o.fragment;

/**
 * Eggla 分类页：顶部显示店铺轮播图，商品列表滑到底时进入下一个二级分类
 */
public class EgglaClassBannerTopFragmentV2 extends EgglaClassFragment {

    @Override
    protected boolean isBannerTop() {
        return true;
    }

    @Override
    protected boolean isCanScrollToNext() {
        return true;
    }
}
