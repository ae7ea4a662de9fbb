package com.eltalin.baidushenghuo.webView;

import com.common.webView.WebViewActivityV2;

/**
 * 网页界面，参数与 WebViewActivityV2 相同（url、title、isNet、isShowBack、needLocation）
 */
public class WebViewActivity extends WebViewActivityV2 {
}
