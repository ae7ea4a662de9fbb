/*
 * Packs the merchant id and both order numbers into a parameter bean and sends the status query,
 * tagged with the context's simple class name. The response goes to the callback as is; a null
 * callback simply discards it, and the context must be non-null.
 */
package com.talrelor.pay.payment;

import android.content.Context;

import com.talrelor.pay.payUtil.CheckCallback;
import com.talrelor.pay.tools.http.bean.AsynchronousParamBean;
import com.talrelor.pay.tools.http.bean.response.AsynchronousResponse;
import com.talrelor.pay.tools.http.request.AsynchronousListener;
import com.talrelor.pay.tools.http.request.impl.AsynchronousRequest;

public class AsynchronousPay {
    public static void requestAsynchronous(Context context,String mid,String bizOrderNumber,String mOrderNo,CheckCallback callback){
        AsynchronousParamBean paramBean = new AsynchronousParamBean();
        paramBean.setMid(mid);
        paramBean.setmOrderNo(mOrderNo);
        paramBean.setBizOrderNumber(bizOrderNumber);

        new AsynchronousRequest(new AsynchronousListener() {
            @Override
            public void onResult(AsynchronousResponse response) {
                if(callback != null){
                    callback.ResponseListener(response);
                }
            }
        }).request(paramBean,context.getClass().getSimpleName());
    }
}
