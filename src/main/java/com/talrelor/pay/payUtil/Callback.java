package com.talrelor.pay.payUtil;

import android.support.annotation.Keep;

@Keep
public interface Callback {
    /**
     * 返回预下单结果
     * @param res false 表示失败
     * @param msg 失败时为失败原因
     * @param exchangeToken 交易的 bizOrderNumber，请求失败时为 null
     */
    void bizOrderNumberListener(boolean res, String msg, String exchangeToken);
}
