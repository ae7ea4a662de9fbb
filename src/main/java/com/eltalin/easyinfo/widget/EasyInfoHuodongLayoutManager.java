/*
 * Vertical LinearLayoutManager with reverse layout off, built from a context alone.
 */
package com.eltalin.easyinfo.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 活动专区的布局：活动一行一个，自上而下排列
 */
public class EasyInfoHuodongLayoutManager extends LinearLayoutManager {

    public EasyInfoHuodongLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }
}
