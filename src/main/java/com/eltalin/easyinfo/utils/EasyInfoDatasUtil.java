/*
 * Stores and reads back the module's saved values: location strings, the login token, user profile
 * fields, a banner flag and three style settings. Each put/get pair uses one fixed key in the
 * default SPUtils store, so a value written here can be read back anywhere. Nothing is held in
 * memory, so every get reads the store again. The stored style number and the style-manage flag
 * drive the style lookup in EasyInfoStyleUtils and the fallback routing in
 * EasyInfoStartActivityUtil.
 */
package com.eltalin.easyinfo.utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * 缓存的数据
 * SP存入数据
 * */
public class EasyInfoDatasUtil {
    /**
     * Longitude and latitude are saved as strings, not numbers, so callers must parse them before
     * doing any arithmetic.
     */
    public static void putLng(String string) {
        SPUtils.getInstance().put("easyinfo_lng", string);
    }

    public static String getLng() {
        return SPUtils.getInstance().getString("easyinfo_lng");
    }

    public static void putLat(String string) {
        SPUtils.getInstance().put("easyinfo_lat", string);
    }

    public static String getLat() {
        return SPUtils.getInstance().getString("easyinfo_lat");
    }
    public static void putCity(String string) {
        SPUtils.getInstance().put("easyinfo_city", string);
    }

    public static String getCity() {
        return SPUtils.getInstance().getString("easyinfo_city");
    }


    public static void putProvince(String string) {
        SPUtils.getInstance().put("easyinfo_province", string);
    }

    public static String getProvince() {
        return SPUtils.getInstance().getString("easyinfo_province");
    }

    /**
     * putContry and getContry share the key "easyinfo_county", so getContry reads back what
     * putContry wrote.
     */
    public static void putContry(String string) {
        SPUtils.getInstance().put("easyinfo_county", string);
    }

    public static String getContry() {
        return SPUtils.getInstance().getString("easyinfo_county");
    }

    public static void putToken(String string) {
        SPUtils.getInstance().put("easyinfo_token", string);
    }

    public static String getToken() {
        return SPUtils.getInstance().getString("easyinfo_token");
    }


    public static void putCurrentUserName(String string) {
        SPUtils.getInstance().put("easyinfo_username", string);
    }

    public static String getCurrentUserName() {
        return SPUtils.getInstance().getString("easyinfo_username");
    }

    public static void putUserIcon(String string) {
        SPUtils.getInstance().put("easyinfo_usericon", string);
    }

    public static String getUserIcon() {
        return SPUtils.getInstance().getString("easyinfo_usericon");
    }

    public static void putPhone(String string) {
        SPUtils.getInstance().put("easyinfo_userphone", string);
    }

    public static String getPhone() {
        return SPUtils.getInstance().getString("easyinfo_userphone");
    }

    public static void putBMXXShowBanner(String string) {
        SPUtils.getInstance().put("bianminHasShowBanner", string);
    }

    public static String getBMXXShowBanner() {
        return SPUtils.getInstance().getString("bianminHasShowBanner");
    }

    /**
     * The stored int is read by EasyInfoStartActivityUtil when no server style applies: 0 picks
     * the common detail page and 1 the type-specific ones.
     */
    public static void putStyle(int type) {
        SPUtils.getInstance().put("easyinfo_style", type);
    }

    public static int getStyle() {
        // The default 0 means a fresh install behaves as style 0 until putStyle is called.
        return SPUtils.getInstance().getInt("easyinfo_style", 0);
    }

    public static void putInitType(int type) {
        SPUtils.getInstance().put("easyinfo_init_type", type);
    }

    public static int getInitType() {
        return SPUtils.getInstance().getInt("easyinfo_init_type", 0);
    }

    /**
     * While this flag is false, which is its default, EasyInfoStyleUtils.getStyleSetting skips
     * every cache and request and goes straight to onFiled(false).
     */
    public static void puthasStyleManage(boolean manage) {
        SPUtils.getInstance().put("easyinfo_stylemanager", manage);
    }

    public static boolean gethasStyleManage() {
        return SPUtils.getInstance().getBoolean("easyinfo_stylemanager", false);
    }
}
