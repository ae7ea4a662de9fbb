package com.eltalin.o2o.activity.shop;

import com.eltalin.common.base.BaseActivity;

/**
 * 店铺主页的基类：子类在 onCreate 中自行设置布局并调用 initView、initData
 */
public abstract class ShopBaseActicity extends BaseActivity {
}
