/* Stand-in for the LINE Pay/PayPay client's PrecreateListener (com.talrelor.pay.tools.http.request), missing from the first commit: the answer to a pre-create (pay) request. */
package com.talrelor.pay.tools.http.request;

import com.talrelor.pay.tools.http.bean.response.JPPayResponse;

public interface PrecreateListener {

    void onFailure(String message);

    void onSuccess(String orderNo, JPPayResponse.PrecreateDataBean data);
}
