package com.talrelor.pay.tools.http.bean.response;

import android.support.annotation.Keep;

/**
 * Common base of the payment server's answers.
 */
@Keep
public class NormalBean {
}
