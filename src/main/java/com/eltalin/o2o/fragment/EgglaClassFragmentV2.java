/*
 * Class page variant that only turns on the move to the next subcategory.
 */
package com.eltalin.o2o.fragment;

/**
 * Eggla 分类页：商品列表滑到底时进入下一个二级分类
 */
public class EgglaClassFragmentV2 extends EgglaClassFragment {

    @Override
    protected boolean isCanScrollToNext() {
        return true;
    }
}
