/*
 * Static helpers that each build an explicit Intent for one city or address screen and start it
 * from the caller's context. They pass only the extras shown and expect no result back.
 */
package com.eltalin.o2o.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.eltalin.o2o.activity.common.CityListActivity;
import com.eltalin.o2o.activity.common.GMSearchAddressActivity;
import com.eltalin.o2o.activity.common.SelectAddressActivityV2;

/**
 * 选择城市、地图选址、附近地址的跳转
 */
public class CitySelectUtils {

    /**
     * 城市列表，from 见 CityListActivity（"home" 切换当前城市，"yunsongADDRESS" 为收货地址选城市）
     */
    public static void gotoCityList(Context context, String from) {
        Intent intent = new Intent(context, CityListActivity.class);
        // The city list reads this string under its S_FROM key. Null is stored as a null extra.
        intent.putExtra(CityListActivity.S_FROM, from);
        context.startActivity(intent);
    }

    /**
     * 地图选址，from 为 "address_add" 时选中的地点用于添加地址（CommonEvent 26），否则作为当前位置（CommonEvent 14）
     */
    public static void gotoMapAddress(Activity activity, String city, String keyword, String lat, String lng, String from) {
        Intent intent = new Intent(activity, GMSearchAddressActivity.class);
        // Only the exact string "address_add" picks the add type. Null, a different case or any
        // other value falls to the select type.
        intent.putExtra(GMSearchAddressActivity.Extras.TYPE, "address_add".equals(from)
                ? GMSearchAddressActivity.TYPE_CODE.TYPE_ADD : GMSearchAddressActivity.TYPE_CODE.TYPE_SELECT);
        activity.startActivity(intent);
    }

    /**
     * 选择附近的收货地址
     */
    public static void gotoNearbyAddress(Context context) {
        context.startActivity(new Intent(context, SelectAddressActivityV2.class));
    }
}
