/*
 * Opens the category shop list with an explicit Intent. It carries the category id, place,
 * coordinates, title, icon address and entry type under the target screen's own keys.
 */
package com.eltalin.o2o.utils;

import android.content.Context;
import android.content.Intent;

import com.eltalin.o2o.activity.shop.ShopListActivityV2;

public class ShopListUtils {

    /**
     * 打开某分类的店铺列表
     */
    public static void gotoShopList(Context context, Long typeId, String province, String city, String lat, String lng,
                                    String title, String typeImageUrl, String enterType) {
        Intent intent = new Intent(context, ShopListActivityV2.class);
        // typeId is a boxed Long, so a null id is stored as a null extra. A reader using
        // getLongExtra then gets its default value back.
        intent.putExtra(ShopListActivityV2.EXTRA_CODE.L_ID, typeId);
        intent.putExtra(ShopListActivityV2.EXTRA_CODE.S_PROVINCE, province);
        intent.putExtra(ShopListActivityV2.EXTRA_CODE.S_CITY, city);
        intent.putExtra(ShopListActivityV2.EXTRA_CODE.S_LAT, lat);
        intent.putExtra(ShopListActivityV2.EXTRA_CODE.S_LNG, lng);
        intent.putExtra(ShopListActivityV2.EXTRA_CODE.S_NAME, title);
        intent.putExtra(ShopListActivityV2.EXTRA_CODE.S_TYPE_IMAGE_URL, typeImageUrl);
        intent.putExtra(ShopListActivityV2.EXTRA_CODE.S_ENTER_TYPE, enterType);
        context.startActivity(intent);
    }
}
