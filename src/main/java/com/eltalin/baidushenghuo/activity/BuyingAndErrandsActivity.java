/*
 * Shows a two-tab screen of errand and buying pages, plus a button that opens the errand order
 * list in a web page. onCreate sets the layout and a translucent status bar, then initView finds
 * the views and wires the back and order buttons, and initData fills the pager and binds the tabs
 * to it. initView must run first because initData uses the pager and tab fields it assigns.
 */
package com.eltalin.baidushenghuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.adapter.MyViewPageAdapter;
import com.eltalin.baidushenghuo.fragment.BuyingFragment;
import com.eltalin.baidushenghuo.fragment.ErrandsFragment;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.TabUtils;
import com.eltalin.baidushenghuo.webView.WebViewActivity;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.o2o.app.SystemBarTintManagerV2;

import java.util.ArrayList;

/**
 * 代购和跑腿界面
 */
public class BuyingAndErrandsActivity extends BaseActivity {
    private ViewPager vp_content;
    private TabLayout tab_layout;
    protected SharePreferenceUtils sharePreferenceUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buying_errands);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        vp_content = (ViewPager) findViewById(R.id.vp_content);
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        sharePreferenceUtils = new SharePreferenceUtils(this);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入跑腿订单
                Intent intent = new Intent(BuyingAndErrandsActivity.this, WebViewActivity.class);
                // The stored access token is appended as the token query parameter of the relative
                // page path. The same path with page=paotui is opened whichever tab is showing.
                String token = SharePreferenceMethodUtils.getAccessToken();          //Access_Token
                intent.putExtra("url", "paotui/index.html?page=paotui&token=" + token);
                intent.putExtra("title", "我的订单");

                intent.putExtra("isNet", 0);
                intent.putExtra("isShowBack", 1);
                intent.putExtra("needLocation", 0);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // Titles and fragments are paired by index, so the first tab "跑腿" sits over
        // ErrandsFragment and the second "代购" over BuyingFragment. Adding to one list without the
        // other puts titles over the wrong pages.
        ArrayList<String> titleDatas = new ArrayList<>();
        titleDatas.add("跑腿");
        titleDatas.add("代购");

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new ErrandsFragment());
        fragmentList.add(new BuyingFragment());

        MyViewPageAdapter myViewPageAdapter = new MyViewPageAdapter(getSupportFragmentManager(), titleDatas, fragmentList);
        vp_content.setAdapter(myViewPageAdapter);
        // Creates tabs from the pager's adapter and keeps the selected tab and the current page in
        // step.
        tab_layout.setupWithViewPager(vp_content);

        // The indicator change is posted so it runs after the tab layout has been laid out; during
        // onCreate the tabs have no measured sizes yet.
        tab_layout.post(new Runnable() {
            @Override
            public void run() {
                TabUtils.setIndicator(tab_layout,50,50,0);
            }
        });
    }
}
