/*
 * Stand-in for the LINE Pay/PayPay client's PrecreateRequest (com.talrelor.pay.tools.http.request.impl),
 * missing from the first commit: the payment server can't be had here, so a pay request always fails
 * (nothing is paid), answered on the main thread unless the tag is disposed first.
 */
package com.talrelor.pay.tools.http.request.impl;

import com.talrelor.pay.tools.DisposableManager;
import com.talrelor.pay.tools.http.bean.JPPayParamBean;
import com.talrelor.pay.tools.http.request.PrecreateListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class PrecreateRequest {

    private final PrecreateListener listener;

    public PrecreateRequest(PrecreateListener listener) {
        this.listener = listener;
    }

    public void request(JPPayParamBean paramBean, String tag) {
        DisposableManager.getInstance().add(tag, AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                listener.onFailure("payment server not available: not paid");
            }
        }));
    }
}
