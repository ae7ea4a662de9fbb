/*
 * Shows a full-screen confirm popup inflated from a layout, with the message text and cancel and
 * ok buttons; each button closes the popup before calling back.
 */
package com.eltalin.baidushenghuo.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;

public class Popup {

    public interface ConfirmDialogCallBack {
        void onCancel();

        void onOk();
    }

    /**
     * 在 parent 所在窗口中间弹出确认框：显示 message，点取消或确定关闭并回调对应方法
     */
    public static void showConfirmPopupWindow(Context context, String message, View parent, final ConfirmDialogCallBack callBack) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_confirm, null);
        // Match-parent size with a half-transparent black background dims the whole screen behind
        // the dialog. The true makes it focusable, so the back key can close it, and closing it
        // that way calls neither callback.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        ((TextView) view.findViewById(R.id.tv_content)).setText(message);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback lets the callback open another popup without this
                // one still showing; callBack must not be null.
                popupWindow.dismiss();
                callBack.onCancel();
            }
        });
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                callBack.onOk();
            }
        });
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
