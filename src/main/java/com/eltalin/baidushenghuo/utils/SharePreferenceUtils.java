/*
 * Wraps one private preferences file for string, int and boolean values. Writes go through apply,
 * so they are saved to disk in the background while reads straight after already see the new value
 * in memory. The first instance built also becomes the shared one behind
 * SharePreferenceMethodUtils.
 */
package com.eltalin.baidushenghuo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置存储（SharedPreferences）
 */
public class SharePreferenceUtils {

    private static final String FILE_NAME = "sys_config";

    private SharedPreferences sharedPreferences;

    public SharePreferenceUtils(Context context) {
        // Uses the application context, so this object holds no reference to an activity.
        sharedPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // 第一个实例同时交给 SharePreferenceMethodUtils，这样它的读写在 Application 初始化前也可用
        if (!SharePreferenceMethodUtils.isNotNull()) {
            SharePreferenceMethodUtils.sharePreferenceUtils = this;
        }
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return sharedPreferences.getBoolean(key, false);
    }
}
