/*
 * Stand-in for Tencent IM UI kit's ChatLayout (com.tencent.qcloud.tim.uikit.modules.chat), which no registry
 * serves: a title bar, a message list and an input row. There is no IM service here, so a sent message is
 * only added to this list and reaches nobody. Only the members this app calls.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;

public class ChatLayout extends RelativeLayout {

    private final TitleBarLayout titleBar;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private final ArrayAdapter<String> messages;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleBar = new TitleBarLayout(context);
        titleBar.setId(View.generateViewId());
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(ALIGN_PARENT_TOP);
        addView(titleBar, titleParams);

        inputLayout = new InputLayout(context);
        inputLayout.setId(View.generateViewId());
        LayoutParams inputParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        inputParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(inputLayout, inputParams);

        messageLayout = new MessageLayout(context);
        messages = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        messageLayout.setAdapter(messages);
        LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        listParams.addRule(BELOW, titleBar.getId());
        listParams.addRule(ABOVE, inputLayout.getId());
        addView(messageLayout, listParams);
    }

    /** The default behaviour: the send button puts the typed text into the list and clears the box. */
    public void initDefault() {
        inputLayout.mSendTextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputLayout.mTextInput.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    messages.add(text);
                    inputLayout.mTextInput.setText("");
                }
            }
        });
    }

    /** Shows the chat's name in the title bar and starts its list empty: no history is kept anywhere. */
    public void setChatInfo(ChatInfo chatInfo) {
        titleBar.setTitle(chatInfo.getChatName());
        messages.clear();
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }
}
