/*
 * Sends notice and chat-user lookups as POST requests through the shared HttpUtils from
 * MyApplication, and hands each response to the caller's RequestCallBack. Two methods build their
 * parameters on top of BaseRequestParams, while the two notice-read methods send the RequestParams
 * they are given unchanged. Each URL comes from ApiConstants or ApiMain and is read when the
 * request is sent.
 */
package com.eltalin.baidushenghuo.api;

import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class ApiMessageActions {

    /**
     * 通知列表
     */
    public static void getNoticeList(String timestamped, RequestCallBack<String> handler) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // Starts from the common parameter set, so only timestamped has to be added. NOTICE_LIST
        // is read now, which makes a prior changeBaseHost take effect.
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("timestamped", timestamped);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.NOTICE_LIST, params, handler);
    }

    /**
     * 查询环信用户
     *
     * @param hxUsernames 多个通过逗号分割
     */
    public static void getHxUser(String access_token, String hxUsernames, RequestCallBack<String> handler) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("token", access_token);
        params.addBodyParameter("username", hxUsernames);
        // The target comes from ApiMain rather than ApiConstants, so changeBaseHost does not
        // redirect this call.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.FIND_HXUSER_LIST, params, handler);
    }

    /**
     * 设置通知已读
     */
    public static void getNoticeRead(RequestParams params, RequestCallBack<String> handler) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // Nothing is added here. Any common fields the server expects must already be in the
        // params the caller passes in.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.ACTION_NOTICE_READ, params, handler);
    }

    /**
     * 未读通知数量
     */
    public static void getNoticeNoReadCount(RequestParams params, RequestCallBack<String> handler) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.ACTION_NOTICE_NO_READ_COUNT, params, handler);
    }

}
