/*
 * Shows a local HTML page from the app's assets in a WebView. The page gets the login token, the
 * APP_CODE metadata value, a fixed version 2, the API host and the language as query parameters.
 * The view binding made in onCreateView is released in onDestroyView.
 */
package com.eltalin.baidushenghuo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.common.sys.SysMetaDataUtils;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.data.PaoTuiVersion;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.base.BaseFragment;

/**
 * 代购页：本地网页 daigou.html（assets 下），带登录令牌、服务器地址和语言
 */
public class BuyingFragment extends BaseFragment {

    WebView wbView;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buying, container, false);
        // Kept so that onDestroyView can release the binding.
        unbinder = ButterKnife.bind(this, view);
        wbView.getSettings().setJavaScriptEnabled(true);
        // Lets the page use localStorage and sessionStorage, which WebView leaves off by default.
        wbView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link loads inside this WebView instead of handing them to a
        // browser app.
        wbView.setWebViewClient(new WebViewClient());
        // The values are joined as they are, with no URL encoding, for example
        // paotui/daigou.html?token=T&app=A&version=2&u=H&lang=L.
        String url = PaoTuiVersion.getPaotuiPath(getContext()) + "/"
                + "daigou.html?token=" + SharePreferenceMethodUtils.getAccessToken()
                + "&app=" + SysMetaDataUtils.getMetaData(getContext(), "APP_CODE")
                + "&version=2&u=" + ApiConstants.base_host + "&lang=" + SharePreferenceMethodUtils.getSysSameLanguage();
        wbView.loadUrl("file:///android_asset/" + url);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called after super so the views are released only when the view is being torn down.
        unbinder.unbind();
    }
}
