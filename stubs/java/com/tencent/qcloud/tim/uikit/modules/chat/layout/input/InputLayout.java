/* Stand-in for Tencent IM UI kit's InputLayout (com.tencent.qcloud.tim.uikit.modules.chat.layout.input), which no registry serves: a text box and a send button in a row; only the members this app calls. */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class InputLayout extends LinearLayout {

    public final EditText mTextInput;
    /** Holds the send button. */
    public final FrameLayout flSend;
    public final Button mSendTextButton;

    public InputLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mTextInput = new EditText(context);
        addView(mTextInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        flSend = new FrameLayout(context);
        mSendTextButton = new Button(context);
        mSendTextButton.setText("发送");
        flSend.addView(mSendTextButton, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        addView(flSend, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** This row has no file action, so there is nothing to hide or show. */
    public void disableSendFileAction(boolean disable) {
    }
}
