/*
 * Stand-in for the LINE Pay/PayPay client's AsynchronousRequest (com.talrelor.pay.tools.http.request.impl),
 * missing from the first commit: the payment server can't be had here, so a status query answers that the
 * order has no transaction (no status, no wallet serial number: unpaid), on the main thread unless the tag
 * is disposed first.
 */
package com.talrelor.pay.tools.http.request.impl;

import com.talrelor.pay.tools.DisposableManager;
import com.talrelor.pay.tools.http.bean.AsynchronousParamBean;
import com.talrelor.pay.tools.http.bean.response.AsynchronousResponse;
import com.talrelor.pay.tools.http.request.AsynchronousListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class AsynchronousRequest {

    private final AsynchronousListener listener;

    public AsynchronousRequest(AsynchronousListener listener) {
        this.listener = listener;
    }

    public void request(AsynchronousParamBean paramBean, String tag) {
        AsynchronousResponse.AsynchronousDataBean data = new AsynchronousResponse.AsynchronousDataBean();
        data.setBizOrderNumber(paramBean.getBizOrderNumber());
        final AsynchronousResponse response = new AsynchronousResponse();
        response.setData(data);
        DisposableManager.getInstance().add(tag, AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                listener.onResult(response);
            }
        }));
    }
}
