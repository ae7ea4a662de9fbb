/*
 * At process start onCreate records the instance, copies the APP_CODE meta-data into the inherited
 * APP_ID, prepares SharePreferenceMethodUtils, resolves the host into ApiConstants and ApiMain,
 * builds the shared HttpUtils and starts the order-list helper. The preference helper is set up
 * before the getBaseHost call, whose fallback reads through it.
 */
package com.eltalin.baidushenghuo.appConfig;

import android.text.TextUtils;

import com.common.sys.SysMetaDataUtils;
import com.common.utils.EgglaGetOrderListUtil;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.api.ApiMain;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.base.BaseApplication;
import com.lidroid.xutils.HttpUtils;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;

/**
 * 应用入口：启动时准备本地配置、服务器地址、网络请求和订单状态文字
 */
public class MyApplication extends BaseApplication {

    /**
     * 服务器地址的 JVM 系统属性名；没有设置时用本地配置 baseurl
     */
    public static final String BASE_HOST_PROPERTY = "kujiang.baseHost";

    /**
     * Null until onCreate runs.
     */
    private static MyApplication instance;
    private static HttpUtils httpUtils;

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Synchronized, so concurrent first calls still build only one HttpUtils.
     */
    public static synchronized HttpUtils getHttpUtilsInstance() {
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
        return httpUtils;
    }

    /**
     * 服务器地址：系统属性 kujiang.baseHost，没有时取本地配置 baseurl
     */
    public static String getBaseHost() {
        String host = System.getProperty(BASE_HOST_PROPERTY);
        // TextUtils.isEmpty is true for both null and "", so a property set to an empty string
        // also falls back to the stored base URL.
        if (!TextUtils.isEmpty(host)) {
            return host;
        }
        return SharePreferenceMethodUtils.getBaseUrl();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        APP_ID = SysMetaDataUtils.getMetaData(this, "APP_CODE");
        SharePreferenceMethodUtils.initSharePreferenceUtils(this);
        // 接口地址都建立在配置的服务器地址上
        ApiConstants.base_host = getBaseHost();
        ApiConstants.changeBaseHost();
        ApiMain.changeBaseHost();
        getHttpUtilsInstance();
        EgglaGetOrderListUtil.init(this);
    }

    /**
     * 初始化腾讯聊天（appid 来自系统设置），成功后记下，不再重复初始化
     */
    public void initTXIM() {
        String appId = SharePreferenceMethodUtils.getTXIMAppId();
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        // The stored id is trimmed before parsing, so " 1400 " gives 1400; text that is not a
        // whole number makes parseInt throw, and nothing is stored.
        boolean success = TIMManager.getInstance().init(this, new TIMSdkConfig(Integer.parseInt(appId.trim())));
        // Written on every attempt, so a failed init replaces an earlier "1" with "0".
        SharePreferenceMethodUtils.putTXIMInitSuccess(success ? "1" : "0");
    }
}
