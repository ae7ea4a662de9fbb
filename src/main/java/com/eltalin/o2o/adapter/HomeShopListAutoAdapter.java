/*
 * Reorders the arguments into NearbyShopAdapter's (data, context, flag) form and always passes
 * false as the flag.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.eltalin.o2o.bean.ShopListBeanV2;

import java.util.List;

/**
 * 商圈店铺列表的默认样式：店铺行同首页附近商家列表(NearbyShopAdapter，不带商品)
 */
public class HomeShopListAutoAdapter extends NearbyShopAdapter {

    public HomeShopListAutoAdapter(Context context, @Nullable List<ShopListBeanV2.DataBean> data) {
        super(data, context, false);
    }
}
