/*
 * A vertical, non-reversed LinearLayoutManager, so items run from top to bottom.
 */
package com.eltalin.baidushenghuo.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 首页活动专区的布局：每个活动组占一行，从上往下排
 */
public class HuodongLayoutManager extends LinearLayoutManager {

    public HuodongLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }
}
