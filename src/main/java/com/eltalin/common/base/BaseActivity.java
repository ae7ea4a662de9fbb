/*
 * mContext is set right after super.onCreate, so a subclass can use it in its own onCreate once
 * super has run. initView and initData are only declared here and are never called by this class.
 */
package com.eltalin.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 界面基类：子类在 onCreate 中设置布局后依次调用 initView、initData；mContext 为界面自身
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /**
     * 找控件、设置监听
     */
    public abstract void initView();

    /**
     * 读取参数、加载数据
     */
    public abstract void initData();
}
