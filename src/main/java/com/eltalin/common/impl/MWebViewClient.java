/*
 * Returning true from shouldOverrideUrlLoading stops the WebView's own handling. Web and file
 * links are then loaded into the same view by hand, and any other scheme is sent out as an
 * ACTION_VIEW intent.
 */
package com.eltalin.common.impl;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页链接在当前 WebView 中打开；电话、邮件等其他协议交给系统处理
 */
public class MWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
            view.loadUrl(url);
            return true;
        }
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // 没有能处理该链接的应用
        }
        // Still true when no app handled the link, so the WebView never tries to load tel: or
        // mailto: itself.
        return true;
    }
}
