/*
 * Shows the same ChatInfo-driven chat as a bottom panel: the window spans full width, wraps its
 * height, sits at the bottom and has a transparent background. initView narrows the message list
 * with 15dp side margins, hides the chat title bar and restyles the send control as a 30dp circle
 * holding a 25dp icon. Tapping fl_continer or pressing back finishes with a slide-out-bottom
 * animation. CURRENT_CHATUSER is set from the intent on create or new intent and reset to "" on
 * destroy.
 */
package com.eltalin.o2o.activity.chat;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.LogUtils;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.kujiang.R;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;

public class TXChatDialogActicity extends BaseActivity {
    private ChatLayout activityChatChatlayout;
    private FrameLayout flContiner;
    /**
     * Separate from TXChatActicity.CURRENT_CHATUSER; each class keeps its own static value.
     */
    public static String CURRENT_CHATUSER = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity_chat);

        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;

        // With a transparent background, only the laid-out views are drawn over what lies behind.
        win.setBackgroundDrawableResource(android.R.color.transparent);
        // The edited attributes take effect only once written back here.
        win.setAttributes(lp);
        LogUtils.eTag("腾讯聊天", "页面加载");
        initView();
        initData();
    }

    @Override
    public void initView() {
        activityChatChatlayout = (ChatLayout) findViewById(R.id.activity_chat_chatlayout);
        flContiner = (FrameLayout) findViewById(R.id.fl_continer);
        MessageLayout messageLayout = activityChatChatlayout.getMessageLayout();
        // The cast assumes the message layout's parent is a RelativeLayout; any other parent
        // throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) messageLayout.getLayoutParams();
        // getDimension returns pixels as a float, and the int cast drops the fraction.
        layoutParams.leftMargin = (int) getResources().getDimension(com.eltalin.common.R.dimen.dp_15);
        layoutParams.rightMargin = (int) getResources().getDimension(com.eltalin.common.R.dimen.dp_15);
        messageLayout.setLayoutParams(layoutParams);

        InputLayout inputLayout = activityChatChatlayout.getInputLayout();
        inputLayout.disableSendFileAction(true);//不显示更多
        inputLayout.flSend.setBackgroundResource(R.drawable.shape_circle_accent);
        //发送按钮
        inputLayout.mSendTextButton.setText("");
        Drawable drawable = getResources().getDrawable(R.drawable.svg_send);
        inputLayout.mSendTextButton.setBackgroundDrawable(drawable);

        ViewGroup.LayoutParams flSendlayoutParams = inputLayout.flSend.getLayoutParams();
        flSendlayoutParams.height = (int) getResources().getDimension(com.eltalin.common.R.dimen.dp_30);
        flSendlayoutParams.width = (int) getResources().getDimension(com.eltalin.common.R.dimen.dp_30);
        inputLayout.flSend.setLayoutParams(flSendlayoutParams);

        // The cast assumes the send button sits in a FrameLayout, the flSend container resized
        // above.
        FrameLayout.LayoutParams sendButtonlayoutParams = (FrameLayout.LayoutParams) inputLayout.mSendTextButton.getLayoutParams();
        sendButtonlayoutParams.height = (int) getResources().getDimension(com.eltalin.common.R.dimen.dp_25);
        sendButtonlayoutParams.width = (int) getResources().getDimension(com.eltalin.common.R.dimen.dp_25);
        sendButtonlayoutParams.gravity = Gravity.CENTER;
        inputLayout.mSendTextButton.setLayoutParams(sendButtonlayoutParams);

        TitleBarLayout titleBar = activityChatChatlayout.getTitleBar();
        // The whole title bar is hidden, so hiding its right icon as well has no visible effect
        // while the bar stays gone.
        titleBar.setVisibility(View.GONE);
        titleBar.getRightIcon().setVisibility(View.GONE);

        flContiner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden onBackPressed, so it gets the same exit animation.
                onBackPressed();
            }
        });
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
        setIntent(intent);
        ChatInfo chatInfo = (ChatInfo) getIntent().getSerializableExtra(CHAT_INFO);
        // As in initChatDatas, a missing extra throws NullPointerException here.
        CURRENT_CHATUSER = chatInfo.getId();
        activityChatChatlayout.setChatInfo(chatInfo);
    }

    public static final String CHAT_INFO = "CHAT_INFO";

    private void initChatDatas() {
        ChatInfo chatInfo = (ChatInfo) getIntent().getSerializableExtra(CHAT_INFO);
        CURRENT_CHATUSER = chatInfo.getId();
        LogUtils.eTag("信息", chatInfo.getChatName() + "===" + chatInfo.getId() + "===" + TIMManager.getInstance().getLoginUser());
        activityChatChatlayout.initDefault();
        activityChatChatlayout.setChatInfo(chatInfo);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish: 0 gives the screen underneath no enter animation, and this
        // panel leaves by sliding down.
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }
}
