/*
 * Static helpers that start the login, registration or main screen with an explicit Intent from
 * the given context. The two register variants differ only in how many extras they attach.
 */
package com.eltalin.o2o.utils;

import android.content.Context;
import android.content.Intent;

import com.eltalin.o2o.activity.MainActivityV2;
import com.eltalin.o2o.activity.common.LoginActivityV2;
import com.eltalin.o2o.activity.mine.RegisterActivityV2;

/**
 * 登录、注册和回到主页的跳转
 */
public class LoginUtils {

    public static void gotoLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivityV2.class));
    }

    /**
     * @param type 见 RegisterActivityV2.EXTRA_CODE_TYPE（注册、找回密码、短信登录、微信登录…）
     */
    public static void gotoRegister(Context context, String type) {
        Intent intent = new Intent(context, RegisterActivityV2.class);
        // Only the type is sent, so the register page receives no phone or red-packet extras from
        // this overload.
        intent.putExtra(RegisterActivityV2.EXTRA_CODE.S_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * 带手机号进入注册页（如短信登录）；hongBao 不为空时注册页完成后只通知领取红包并关闭。
     * 注册页完成后总会回到主页，所以 hasInitMain（主页是否已打开）不用传给它。
     */
    public static void gotoRegister(Context context, String type, String phone, boolean hasInitMain, String hongBao) {
        Intent intent = new Intent(context, RegisterActivityV2.class);
        intent.putExtra(RegisterActivityV2.EXTRA_CODE.S_TYPE, type);
        // phone and hongBao are stored as given. A null value still creates the key, holding null.
        intent.putExtra(RegisterActivityV2.EXTRA_CODE.S_PHONE, phone);
        intent.putExtra(RegisterActivityV2.EXTRA_CODE.S_HONG_BAO, hongBao);
        context.startActivity(intent);
    }

    /**
     * 回到主页，关闭其上的界面
     */
    public static void gotoMain(Context context) {
        Intent intent = new Intent(context, MainActivityV2.class);
        // CLEAR_TOP finishes every activity above an existing main screen in the task. SINGLE_TOP
        // lets that instance receive onNewIntent instead of being recreated. If the task has no
        // main screen, a new one is started.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
