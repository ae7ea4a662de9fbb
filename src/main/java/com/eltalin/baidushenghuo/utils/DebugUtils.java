/*
 * Sends debug-level messages to Logcat under one fixed tag; a null message prints as "null".
 */
package com.eltalin.baidushenghuo.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class DebugUtils {

    private static final String TAG = "DebugUtils";

    public static void print(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
