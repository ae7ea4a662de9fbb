/*
 * Forwards app events to a class loaded by name through reflection, so there is no compile-time
 * dependency on it. Each method looks up a public static method, invokes it with a null receiver,
 * and catches any exception, logging its message instead of throwing, so a missing class or method
 * only produces a log entry.
 */
package com.eltalin.o2o.utils;

import com.blankj.utilcode.util.LogUtils;

import java.lang.reflect.Method;

public class AdJustHelper {
    public static void loginEvent(){
        try {
            Class AdJustManagerClazz = Class.forName("com.eltalin.adjustsdk.AdJustManager");
            Method loginEventMethod = AdJustManagerClazz.getMethod("loginEvent");
            // A null receiver works only because the target method is static; an instance method
            // would throw and end up in the catch below.
            loginEventMethod.invoke(null);
        } catch (Exception e) {
            LogUtils.eTag("loginEvent错误", e.getMessage());
        }
    }


    public static void registerEvent(){
        try {
            Class AdJustManagerClazz = Class.forName("com.eltalin.adjustsdk.AdJustManager");
            Method registerEventMethod = AdJustManagerClazz.getMethod("registerEvent");
            registerEventMethod.invoke(null);
        } catch (Exception e) {
            LogUtils.eTag("registerEvent错误", e.getMessage());
        }
    }


    public static void submitOrderEvent(){
        try {
            Class AdJustManagerClazz = Class.forName("com.eltalin.adjustsdk.AdJustManager");
            Method submitOrderEventMethod = AdJustManagerClazz.getMethod("submitOrderEvent");
            submitOrderEventMethod.invoke(null);
        } catch (Exception e) {
            LogUtils.eTag("submitOrderEvent错误", e.getMessage());
        }
    }

    public static void buyEvent(Double monmey){
        // A null amount skips the call entirely and logs nothing.
        if(monmey!=null){
            try {
                Class AdJustManagerClazz = Class.forName("com.eltalin.adjustsdk.AdJustManager");
                // The lookup matches only a parameter declared as boxed Double; a primitive double
                // signature fails with NoSuchMethodException, which gets logged.
                Method buyEventMethod = AdJustManagerClazz.getMethod("buyEvent", Double.class);
                buyEventMethod.invoke(null,monmey);
            } catch (Exception e) {
                LogUtils.eTag("buyEvent错误", e.getMessage());
            }
        }
    }
}
