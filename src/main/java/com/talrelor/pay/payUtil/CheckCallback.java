/*
 * Receives the raw response of an order-status query, passed through unchanged.
 */
package com.talrelor.pay.payUtil;

import android.support.annotation.Keep;

import com.talrelor.pay.tools.http.bean.response.AsynchronousResponse;

/**
 *  异步接口返回给回调
 */
@Keep
public interface CheckCallback {
    void ResponseListener(AsynchronousResponse response);
}
