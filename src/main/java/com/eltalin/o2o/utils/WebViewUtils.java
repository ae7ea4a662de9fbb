/*
 * Builds the address and query for each web page the app shows and hands it to one private
 * launcher. Network addresses go through withQuery, which appends the shared token, server and
 * language parameters. Local pages are asset paths with the query written in. Every route ends in
 * gotoWebView, where all extras except url, title, the net flag and the two optional values are
 * fixed.
 */
package com.eltalin.o2o.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.utils.ValidateUtil;
import com.common.webView.WebViewActivityV2;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.api.ApiMain;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;

/**
 * 打开网页界面（WebViewActivityV2）：网络地址、本地网页或富文本，以及各 H5 功能页
 */
public class WebViewUtils {

    /**
     * 打开网络地址，地址为空时不打开
     */
    public static void openNetWebView(Context context, String url, String title) {
        if (ValidateUtil.isNotNull(url)) {
            // isNet 1 marks a network address; the local openers pass 0.
            gotoWebView(context, url, title, 1, null, null);
        }
    }

    /**
     * 打开本地网页（assets 下的路径）
     */
    public static void openLocalWebView(Context context, String url, String title) {
        gotoWebView(context, url, title, 0, null, null);
    }

    /**
     * 打开本地内容；pageCode 为 "richText" 时 url 为富文本 html
     */
    public static void openLocalWebView(Context context, String url, String title, String activity, String pageCode) {
        gotoWebView(context, url, title, 0, activity, pageCode);
    }

    /**
     * 便民信息（H5 版）
     */
    public static void openBianMinXinXi(Context context, String userName, String city, String province, String area, String token) {
        // Each value is URI-escaped, so a city such as "New York" becomes "New%20York". The
        // language from commonQuery is appended without escaping.
        openLocalWebView(context, "bianmin/index.html?username=" + Uri.encode(userName) + "&city=" + Uri.encode(city)
                + "&province=" + Uri.encode(province) + "&area=" + Uri.encode(area) + commonQuery(token), "");
    }

    /**
     * 推荐有奖（分享红包），地址来自系统设置
     */
    public static void openShareRedPacket(Context context, String userName, String token) {
        // If the configured address is empty, withQuery returns it with no query. The emptiness
        // check in openNetWebView then decides whether anything opens.
        openNetWebView(context, withQuery(SharePreferenceMethodUtils.getShareRedPacketUrl(),
                "username=" + Uri.encode(userName) + commonQuery(token)), "");
    }

    /**
     * 积分商城，地址为系统下发的积分服务地址
     */
    public static void openIntegralMall(Context context, String userName, String token) {
        openNetWebView(context, withQuery(ApiMain.jf_base_host, "username=" + Uri.encode(userName) + commonQuery(token)), "");
    }

    /**
     * 分销中心，地址为系统下发的分销服务地址
     */
    public static void openFxCenter(Context context, String userName, String token) {
        openNetWebView(context, withQuery(ApiMain.fx_base_host, "username=" + Uri.encode(userName) + commonQuery(token)), "");
    }

    /**
     * 我的评价（H5 版）
     */
    public static void openUserComment(Context context, String token) {
        // commonQuery starts with "&", so its first character is dropped to follow the "?"
        // directly, giving usercomment/index.html?token=...&u=...&lang=....
        openLocalWebView(context, "usercomment/index.html?" + commonQuery(token).substring(1), "");
    }

    /**
     * H5 地图选址，地址来自系统设置；type 同 GMSearchAddressActivity（1 选择，2 添加）
     */
    public static void openH5Map(Context context, String type) {
        // type and the language value are appended as they are, without escaping.
        openNetWebView(context, withQuery(SharePreferenceMethodUtils.getGoogleH5Url(), "type=" + type
                + "&lang=" + SharePreferenceMethodUtils.getSysSameLanguage()), "");
    }

    private static void gotoWebView(Context context, String url, String title, int isNet, String activity, String pageCode) {
        Intent intent = new Intent(context, WebViewActivityV2.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isNet", isNet);
        // isShowBack 1 and needLocation 0 are the same for every page opened through this class.
        intent.putExtra("isShowBack", 1);
        intent.putExtra("needLocation", 0);
        // activity and pageCode are null except when called from the five-argument
        // openLocalWebView.
        intent.putExtra("activity", activity);
        intent.putExtra("pageCode", pageCode);
        context.startActivity(intent);
    }

    /**
     * 网页都带的参数：登录令牌、服务器地址、语言
     */
    private static String commonQuery(String token) {
        // The result begins with "&" because callers append it after a first parameter of their
        // own.
        return "&token=" + Uri.encode(token) + "&u=" + Uri.encode(ApiConstants.base_host)
                + "&lang=" + SharePreferenceMethodUtils.getSysSameLanguage();
    }

    private static String withQuery(String url, String query) {
        if (ValidateUtil.isNull(url)) {
            return url;
        }
        // Adds "?" when the address has no query yet and "&" otherwise: page.html with x=1 gives
        // page.html?x=1, and page.html?id=2 gives page.html?id=2&x=1.
        return url + (url.contains("?") ? "&" : "?") + query;
    }
}
