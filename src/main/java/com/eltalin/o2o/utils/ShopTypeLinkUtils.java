/*
 * Opens the group-buying shop list and passes the category id string unchanged, null included,
 * under the screen's type-id key.
 */
package com.eltalin.o2o.utils;

import android.content.Context;
import android.content.Intent;

import com.eltalin.o2o.activity.group.GroupShopListActivity;

public class ShopTypeLinkUtils {

    /**
     * 打开团购店铺列表，typeId 为空时显示全部分类
     */
    public static void gotoGroup(Context context, String typeId) {
        Intent intent = new Intent(context, GroupShopListActivity.class);
        intent.putExtra(GroupShopListActivity.EXTRA_CODE.S_TYPEID, typeId);
        context.startActivity(intent);
    }
}
