/*
 * A full-screen popup that shows an account name and collects a verification code and a new
 * password. The constructor inflates the layout and wires a close button that dismisses the popup.
 * It also wires a confirm button that trims both fields, shows a toast for the first empty one
 * (code before password), and otherwise passes username, code and password to the listener. The
 * popup does not close itself after a successful confirm, so the listener's owner has to dismiss
 * it.
 */
package com.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.kujiang.R;

/**
 * 首次登录时设置密码的弹窗：显示账号，填短信验证码和新密码，点确定交给监听
 * （由调用方去改密码，成功后关闭弹窗）。
 */
public class ModifyPasswordPopWindow extends PopupWindow {

    private final Context mContext;
    private final TextView tvUsername;
    private final EditText etCode;
    private final EditText etPassword;
    private OnConfirmClickListener mOnConfirmClickListener;

    public interface OnConfirmClickListener {
        void sureonClick(String username, String code, String password);
    }

    public ModifyPasswordPopWindow(Context context) {
        // Focusable, so the text fields can receive keyboard input.
        super(LayoutInflater.from(context).inflate(R.layout.pop_modify_password, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mContext = context;
        // Half-transparent black behind the content dims the screen underneath.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        View view = getContentView();
        tvUsername = (TextView) view.findViewById(R.id.tv_username);
        etCode = (EditText) view.findViewById(R.id.et_code);
        etPassword = (EditText) view.findViewById(R.id.et_password);
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etCode.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast(mContext, R.string.Verification_Code);
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(mContext, R.string.Password_is_not_allowed_to_be_empty);
                } else if (mOnConfirmClickListener != null) {
                    // The username is read back from the text view, so it is whatever
                    // showModifyPasswordPopWindow last set.
                    mOnConfirmClickListener.sureonClick(tvUsername.getText().toString(), code, password);
                }
            }
        });
    }

    public void showModifyPasswordPopWindow(String username) {
        tvUsername.setText(username);
        // The context must be an Activity, because its window's decor view anchors the popup.
        showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void setOnPopConfirmListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
    }
}
