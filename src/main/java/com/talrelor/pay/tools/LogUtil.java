/*
 * Error-level logging helpers that print only in debug mode, skip empty text and turn objects into
 * JSON with Gson.
 */
package com.talrelor.pay.tools;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.talrelor.pay.NihaoPay;

@Keep
public class LogUtil {

    private final static String TAG = "tag";

    /**
     * Read once when this class loads, so NihaoPay.debug(true) must run before any LogUtil use;
     * later changes to the flag are not seen.
     */
    private final static boolean isTest = NihaoPay.isDebug();

    public static void e(String string) {
        if(isTest) {
            if (!TextUtils.isEmpty(string)) {
                Log.e(TAG, string);
            }
        }
    }

    public static void e(String tag,String string) {
        if(isTest) {
            if (!TextUtils.isEmpty(string)) {
                Log.e(tag, string);
            }
        }
    }

    public static void e(String tag,String action,Object o) {
        if(isTest) {
            // Creates a new Gson on each call. A null object serializes to the text null, so it is
            // still logged.
            String  string = new Gson().toJson(o);
            if (!TextUtils.isEmpty(string)) {
                Log.e(tag, action + ":" + string);
            }
        }
    }
    public static void e(String tag, Object o) {
        if(isTest) {
            String string = new Gson().toJson(o);
            if (!TextUtils.isEmpty(string)) {
                Log.e(tag, string);
            }
        }
    }
    public static void e(Object o) {
        if(isTest) {
            String  string = new Gson().toJson(o);
            if (!TextUtils.isEmpty(string)) {
                Log.e(TAG, string);
            }
        }
    }

}
