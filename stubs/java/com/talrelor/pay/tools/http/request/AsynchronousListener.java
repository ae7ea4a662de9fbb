/* Stand-in for the LINE Pay/PayPay client's AsynchronousListener (com.talrelor.pay.tools.http.request), missing from the first commit: the answer to a transaction status query. */
package com.talrelor.pay.tools.http.request;

import com.talrelor.pay.tools.http.bean.response.AsynchronousResponse;

public interface AsynchronousListener {

    void onResult(AsynchronousResponse response);
}
