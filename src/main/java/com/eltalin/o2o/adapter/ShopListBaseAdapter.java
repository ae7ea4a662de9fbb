/*
 * Adds one abstract method to BaseAdapter; subclasses still supply getCount, getItem, getItemId
 * and getView.
 */
package com.eltalin.o2o.adapter;

import android.widget.BaseAdapter;

import com.eltalin.o2o.bean.ShopListBeanV2;

import java.util.List;

/**
 * 首页店铺列表(ListView)适配器的共同基类：宿主用setData换入新的一页店铺
 */
public abstract class ShopListBaseAdapter extends BaseAdapter {

    public abstract void setData(List<ShopListBeanV2.DataBean> data);
}
