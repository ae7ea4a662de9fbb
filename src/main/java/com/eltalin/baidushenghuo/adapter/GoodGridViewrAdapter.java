package com.eltalin.baidushenghuo.adapter;

import android.widget.BaseAdapter;

/**
 * 商品详情页的规格格子的 Adapter 类型。商品详情页（ModSingleGoodActivityV2）只声明了这个类型的字段，从不创建它，
 * 所以这里只有类型、没有实现。
 */
public abstract class GoodGridViewrAdapter extends BaseAdapter {
}
