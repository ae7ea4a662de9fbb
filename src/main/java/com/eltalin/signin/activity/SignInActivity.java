/*
 * Shows the name and phone passed in the launching intent and offers a back button and a
 * plain-text share of the share link; this screen reads no other extras.
 */
package com.eltalin.signin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.eltalin.signin.R;

/**
 * 每日签到页（独立的签到模块，其签到接口不在本工程里）：显示签到用户，分享下载页。
 * 入参：isShowCJ 是否显示抽奖（"1" 显示），phone、name、username 用户，shareUrl 分享链接，syscustomer 平台标识
 */
public class SignInActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signin_activity_signin);
        // Kept final so the share listener can read shareUrl from the same intent when it is
        // clicked.
        final Intent intent = getIntent();
        ((TextView) findViewById(R.id.signin_activity_signin_tv_name)).setText(intent.getStringExtra("name"));
        ((TextView) findViewById(R.id.signin_activity_signin_tv_phone)).setText(intent.getStringExtra("phone"));
        findViewById(R.id.signin_activity_signin_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.signin_activity_signin_tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a text/plain ACTION_SEND and wraps it in the system chooser, so the user
                // picks the target app each time; the null title leaves the chooser's default
                // title.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, intent.getStringExtra("shareUrl"));
                startActivity(Intent.createChooser(share, null));
            }
        });
    }
}
