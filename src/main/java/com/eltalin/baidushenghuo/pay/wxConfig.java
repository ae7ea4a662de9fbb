/*
 * Supplies the WeChat app id by reading it from local settings through SharePreferenceMethodUtils,
 * whatever context is passed.
 */
package com.eltalin.baidushenghuo.pay;

import android.content.Context;

import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;

/**
 * 微信开放平台配置
 */
public class wxConfig {

    /**
     * 微信 AppID（来自后台支付配置，保存在本地配置 WXAPPID）
     */
    public static String getWxAppId(Context context) {
        return SharePreferenceMethodUtils.getWxAppid();
    }
}
