/*
 * Builds a fresh RequestParams on each call, containing the saved access token and the system
 * language, so callers can add their own parameters to the result.
 */
package com.eltalin.baidushenghuo.api;

import com.common.sys.SysMetaDataUtils;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 每个请求都带的参数：登录令牌 token、语言 lang、应用编号 app
 */
public class BaseRequestParams {

    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", SharePreferenceMethodUtils.getAccessToken());
        params.addBodyParameter("lang", SharePreferenceMethodUtils.getSysSameLanguage());
        String appCode = SysMetaDataUtils.getMetaData(MyApplication.getInstance(), "APP_CODE");
        // app is added only when the APP_CODE meta-data entry is found.
        if (appCode != null) {
            params.addBodyParameter("app", appCode);
        }
        return params;
    }
}
