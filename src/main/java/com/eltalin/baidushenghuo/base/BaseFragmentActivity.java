package com.eltalin.baidushenghuo.base;

import android.support.v4.app.FragmentActivity;

/**
 * 带 Fragment 的界面基类：子类在 onCreate 中设置布局后依次调用 initView、initData
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    public abstract void initView();

    public abstract void initData();
}
