/* Stand-in for Tencent IM UI kit's MessageLayout (com.tencent.qcloud.tim.uikit.modules.chat.layout.message), which no registry serves: the list of a chat's messages. */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.widget.ListView;

public class MessageLayout extends ListView {

    public MessageLayout(Context context) {
        super(context);
    }
}
