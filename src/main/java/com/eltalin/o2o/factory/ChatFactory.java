/*
 * Builds Intents that open a one-to-one (C2C) Tencent IM chat, either as a full-screen activity or
 * as a dialog-styled activity, and passes a ChatInfo to it under the "CHAT_INFO" extra. Both
 * methods first append a suffix made from the sysCustomer string resource to the IM user name,
 * unless the name already contains it.
 */
package com.eltalin.o2o.factory;

import android.content.Context;
import android.content.Intent;

import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.chat.TXChatActicity;
import com.eltalin.o2o.activity.chat.TXChatDialogActicity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class ChatFactory {

    /**
     * Returns an unstarted Intent for TXChatActicity; the caller must still start it.
     */
    public static Intent createActicityChatIntent(Context context, String IMusername, String showNickName) {

        // The suffix is the sysCustomer resource text with every "o2o-" replaced by "_".
        String falg = MyApplication.getInstance().getResources().getString(R.string.sysCustomer).replace("o2o-", "_");

        // The contains check keeps the suffix from being appended twice when the caller passes an
        // id that already carries it. A name that ValidateUtil.isNotNull rejects is passed on
        // unchanged.
        if (ValidateUtil.isNotNull(IMusername) && !IMusername.contains(falg)) {
            IMusername += MyApplication.getInstance().getResources().getString(R.string.sysCustomer).replace("o2o-", "_");
        }

        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(IMusername);
        chatInfo.setChatName(showNickName);
        Intent intent = new Intent(context, TXChatActicity.class);
        // The receiving activity has to read the ChatInfo under this exact key.
        intent.putExtra("CHAT_INFO", chatInfo);
        return intent;
    }

    /**
     * Same id rules as createActicityChatIntent, but it targets TXChatDialogActicity.
     */
    public static Intent createDialogChatIntent(Context context, String IMusername, String showNickName) {


        String falg = MyApplication.getInstance().getResources().getString(R.string.sysCustomer).replace("o2o-", "_");

        if (ValidateUtil.isNotNull(IMusername) && !IMusername.contains(falg)) {
            IMusername += MyApplication.getInstance().getResources().getString(R.string.sysCustomer).replace("o2o-", "_");
        }

        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(IMusername);
        chatInfo.setChatName(showNickName);
        Intent intent = new Intent(context, TXChatDialogActicity.class);
        intent.putExtra("CHAT_INFO", chatInfo);
        return intent;
    }


}
