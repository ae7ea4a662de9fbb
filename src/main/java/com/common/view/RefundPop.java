package com.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.eltalin.kujiang.R;

/**
 * 申请退款 / 取消订单时填写原因的弹窗：点确定把填的原因（可为空）交给监听并关闭，点取消只关闭。
 */
public class RefundPop extends Dialog {

    private OnConfirmClickListener mOnConfirmClickListener;

    public interface OnConfirmClickListener {
        void onClick(String reason);
    }

    public RefundPop(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_refund);
        final EditText etReason = (EditText) findViewById(R.id.et_reason);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onClick(etReason.getText().toString().trim());
                }
            }
        });
    }

    public void setOnPopConfirmListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
    }
}
