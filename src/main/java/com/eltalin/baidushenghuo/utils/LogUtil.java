/*
 * Writes error-level log lines, turning any object, null included, into text.
 */
package com.eltalin.baidushenghuo.utils;

import android.util.Log;

public class LogUtil {

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
