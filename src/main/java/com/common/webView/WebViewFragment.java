package com.common.webView;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.eltalin.common.impl.MWebViewClient;

/**
 * 显示网页的 Fragment。参数：
 * url 网址、本地网页路径（assets 下，如 "paotui/index.html?..."）或富文本 html；
 * isNet 1 为网络地址，0 为本地内容；pageCode 为 "richText" 时 url 是 html 内容；
 * needLocation 1 时允许网页定位。
 */
public class WebViewFragment extends Fragment {

    public static final String PAGE_CODE_RICH_TEXT = "richText";
    private static final String ASSET_BASE = "file:///android_asset/";

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new MWebViewClient());

        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        if (args.getInt("needLocation", 0) == 1) {
            settings.setGeolocationEnabled(true);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                    callback.invoke(origin, true, false);
                }
            });
        }

        String url = args.getString("url", "");
        if (PAGE_CODE_RICH_TEXT.equals(args.getString("pageCode"))) {
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        } else if (args.getInt("isNet", 0) == 1) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(ASSET_BASE + url);
        }
        return webView;
    }

    /**
     * 网页能后退时后退一页，返回 true
     */
    public boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
