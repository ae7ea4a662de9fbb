/*
 * Full-screen chat: reads the ChatInfo carried under CHAT_INFO in the launching intent, stores its
 * id in the static CURRENT_CHATUSER and hands it to the ChatLayout. onNewIntent repeats this for
 * an instance that is reused, and onDestroy resets the id to "".
 */
package com.eltalin.o2o.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.kujiang.R;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class TXChatActicity extends BaseActivity {
    private ChatLayout activityChatChatlayout;
    /**
     * Static, so it is shared by all instances; it holds the id of the open conversation and is
     * reset to "" on destroy.
     */
    public static String CURRENT_CHATUSER = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        LogUtils.eTag("腾讯聊天", "页面加载");
        initView();
        initData();
    }

    @Override
    public void initView() {

        activityChatChatlayout = (ChatLayout) findViewById(R.id.activity_chat_chatlayout);
        // Hides the input layout's send-file action.
        activityChatChatlayout.getInputLayout().disableSendFileAction(true);//不显示更多
        TitleBarLayout titleBar = activityChatChatlayout.getTitleBar();
        titleBar.getRightIcon().setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        initChatDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CURRENT_CHATUSER = "";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent below return the new chat rather than the
        // one that first opened the screen.
        setIntent(intent);
        ChatInfo chatInfo = (ChatInfo) getIntent().getSerializableExtra(CHAT_INFO);
        CURRENT_CHATUSER = chatInfo.getId();
        activityChatChatlayout.setChatInfo(chatInfo);
    }

    public static final String CHAT_INFO = "CHAT_INFO";

    private void initChatDatas() {
        // The extra must be present; a null ChatInfo throws NullPointerException at getId.
        ChatInfo chatInfo = (ChatInfo) getIntent().getSerializableExtra(CHAT_INFO);
        CURRENT_CHATUSER = chatInfo.getId();
        LogUtils.eTag("信息", chatInfo.getChatName() + "===" + chatInfo.getId() + "===" + TIMManager.getInstance().getLoginUser());
        // Default setup runs before the conversation is assigned.
        activityChatChatlayout.initDefault();
        activityChatChatlayout.setChatInfo(chatInfo);
    }
}
