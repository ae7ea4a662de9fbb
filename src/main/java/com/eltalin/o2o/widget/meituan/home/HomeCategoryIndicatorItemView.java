/*
 * A pager title for the home category indicator that switches to bold text when selected and back
 * to the default typeface when deselected.
 */
package com.eltalin.o2o.widget.meituan.home;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 首页分类指示器的标题：选中时用选中色并加粗，未选中时恢复常规
 */
public class HomeCategoryIndicatorItemView extends SimplePagerTitleView {

    public HomeCategoryIndicatorItemView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // super runs first, so the library's colour change is applied before the typeface is set.
        super.onSelected(index, totalCount);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT);
    }
}
