/*
 * Subclass of CommonNavigator that adds only a one-argument constructor, which passes the context
 * to the parent.
 */
package com.eltalin.o2o.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 外卖页分类指示器的导航条：标题从左排起，选中的标题滚动到可见处
 */
public class MCommonNavigator extends CommonNavigator {

    public MCommonNavigator(Context context) {
        super(context);
    }
}
