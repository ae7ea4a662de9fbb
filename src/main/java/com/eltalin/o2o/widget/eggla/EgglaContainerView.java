/*
 * Vertical scrolling host for a page built from blocks. init creates one view per class listed in
 * an EgglaCombinationHelper, each through its (Context) constructor, and stacks them in that order
 * in an inner vertical LinearLayout. onRefresh passes the refresh on to the children that
 * implement EgglaViewRefreshListener and leaves the others alone.
 */
package com.eltalin.o2o.widget.eggla;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.eltalin.o2o.widget.eggla.helper.EgglaCombinationHelper;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;

/**
 * 组合页面容器：可竖向滚动，按EgglaCombinationHelper注册的顺序从上到下放入各区块，
 * onRefresh时刷新其中每个实现了EgglaViewRefreshListener的区块
 */
public class EgglaContainerView extends ScrollView implements EgglaViewRefreshListener {

    private LinearLayout llContainer;

    public EgglaContainerView(Context context) {
        this(context, null);
    }

    public EgglaContainerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaContainerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lets the inner layout stretch to fill the viewport when the blocks are shorter than the
        // screen.
        setFillViewport(true);
        llContainer = new LinearLayout(context);
        llContainer.setOrientation(LinearLayout.VERTICAL);
        addView(llContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 按注册顺序创建各区块，之前的区块会被移除
     */
    public void init(EgglaCombinationHelper helper) {
        // Clearing first means a second init replaces the blocks instead of adding a second copy
        // of them.
        llContainer.removeAllViews();
        for (Class<?> viewClass : helper.getViewClasses()) {
            try {
                // Reflection needs a public constructor that takes only a Context. Any failure,
                // including a missing constructor, an exception inside it or a class that is not a
                // View, is rethrown as an IllegalArgumentException naming the class, and the
                // remaining classes are not created.
                View view = (View) viewClass.getConstructor(Context.class).newInstance(getContext());
                llContainer.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            } catch (Exception e) {
                throw new IllegalArgumentException("区块不能创建: " + viewClass.getName(), e);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Only direct children of the inner layout are visited, in their on-screen order.
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            View child = llContainer.getChildAt(i);
            if (child instanceof EgglaViewRefreshListener) {
                ((EgglaViewRefreshListener) child).onRefresh();
            }
        }
    }
}
