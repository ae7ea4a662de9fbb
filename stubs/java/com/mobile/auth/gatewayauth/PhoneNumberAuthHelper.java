/*
 * Stand-in for the one-tap number login SDK's PhoneNumberAuthHelper (com.mobile.auth.gatewayauth), which no
 * registry serves: there is no carrier gateway here, so every token request fails with CODE_UNAVAILABLE and
 * the auth page is never shown; callers then fall back to the other logins. Only the members this app calls.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PhoneNumberAuthHelper {

    /** The code of this stand-in's one answer: one-tap login is not available. */
    private static final String CODE_UNAVAILABLE = "600024";
    private static final String RET_UNAVAILABLE =
            "{\"code\":\"" + CODE_UNAVAILABLE + "\",\"msg\":\"one-tap number login is not available\"}";

    private static PhoneNumberAuthHelper instance;

    private TokenResultListener listener;

    private PhoneNumberAuthHelper() {
    }

    /** The one helper, now answering to the listener given. */
    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /** Answers onTokenFailed on the main thread, to the listener set at that time. */
    public void getLoginToken(Context context, int timeout) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTokenFailed(RET_UNAVAILABLE);
                }
            }
        });
    }

    // 授权页从不显示：页面的设置、自定义布局和点击监听都无处可用，不保留；也没有页面或加载框要关闭
    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }
}
