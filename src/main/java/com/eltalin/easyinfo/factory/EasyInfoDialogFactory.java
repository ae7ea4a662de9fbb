/*
 * Builds a bottom comment dialog with an input box and a send button. The send click trims the
 * text, rejects blank input with a toast, and otherwise passes the dialog and the text to the
 * caller's listener.
 */
package com.eltalin.easyinfo.factory;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.eltalin.easyinfo.R;

/**
 * 便民信息的弹框
 */
public class EasyInfoDialogFactory {

    public interface ReviewSendListener {
        /**
         * 点击发送且内容不为空时回调；由调用方在提交成功后关闭 dialog
         */
        void onReviewSend(Dialog dialog, String value);
    }

    /**
     * 底部评论输入框
     */
    public static Dialog showReviewDialog(Context context, final ReviewSendListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.easyinfo_dialog_review);
        final EditText etContent = (EditText) dialog.findViewById(R.id.easyinfo_dialog_review_et);
        TextView tvSend = (TextView) dialog.findViewById(R.id.easyinfo_dialog_review_send);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input made only of spaces counts as empty and is rejected.
                String value = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    ToastUtils.showShort("请输入评论内容");
                    return;
                }
                // The listener is not null-checked, so a null listener fails here on the first
                // valid send.
                listener.onReviewSend(dialog, value);
            }
        });
        dialog.show();
        // Size and gravity are applied after show(), on the window the dialog has created, making
        // it full width and pinned to the bottom.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }
}
