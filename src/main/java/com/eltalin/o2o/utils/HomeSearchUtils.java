/*
 * Launchers for the home search screen. Each method reads the system version from SysMetaDataUtils
 * and switches on it, but case 2 and the default both open NewHomeSearchActivity, so the version
 * does not change the target. The methods differ only in the extras they add: school, fee text and
 * work flag, none at all, or a hot-words flag.
 */
package com.eltalin.o2o.utils;

import android.content.Context;
import android.content.Intent;

import com.common.sys.SysMetaDataUtils;
import com.eltalin.o2o.activity.home.NewHomeSearchActivity;

public class HomeSearchUtils {

    /**
     * 到搜索页面
     *
     * @param context
     * @param school
     * @param yunfei
     */
    public static void gotoSearch(Context context, String school, String yunfei, Integer isWork) {

        int cloudAppVersion = SysMetaDataUtils.getSysVersion(context);
        Intent intent;
        // Both branches build the same Intent. A new version-specific screen would be added as
        // another case here.
        switch (cloudAppVersion) {
            case 2:
                intent = new Intent(context, NewHomeSearchActivity.class);
                break;
            default:
                intent = new Intent(context, NewHomeSearchActivity.class);
                break;
        }
        intent.putExtra("school", school);
        intent.putExtra("yunfei", yunfei);
        intent.putExtra("isWork", isWork);
        context.startActivity(intent);
    }

    /**
     * Opens the search screen with no extras, so the screen falls back on its own defaults for
     * every key.
     */
    public static void gotoNweSearch(Context context) {

        int cloudAppVersion = SysMetaDataUtils.getSysVersion(context);
        Intent intent;
        switch (cloudAppVersion) {
            case 2:
                intent = new Intent(context, NewHomeSearchActivity.class);
                break;
            default:
                intent = new Intent(context, NewHomeSearchActivity.class);
                break;
        }
        context.startActivity(intent);
    }

    public static void gotoNewSearchWithHotWords(Context context) {

        int cloudAppVersion = SysMetaDataUtils.getSysVersion(context);
        Intent intent;
        switch (cloudAppVersion) {
            case 2:
                intent = new Intent(context, NewHomeSearchActivity.class);
                break;
            default:
                intent = new Intent(context, NewHomeSearchActivity.class);
                break;
        }
        // Sets "showHotWords" to true; the other two launchers leave this extra out.
        intent.putExtra("showHotWords", true);
        context.startActivity(intent);
    }

}
