/*
 * Retrofit interface for two POST calls; the configured converter serializes each body from its
 * parameter bean.
 */
package com.talrelor.pay.tools.http;

import com.talrelor.pay.tools.http.bean.AsynchronousParamBean;
import com.talrelor.pay.tools.http.bean.JPPayParamBean;
import com.talrelor.pay.tools.http.bean.response.AsynchronousResponse;
import com.talrelor.pay.tools.http.bean.response.JPPayResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The payment server's calls, relative to ApiClient's base url.
 */
public interface ApiService {

    /**
     * Each returned Observable is cold: the request is sent when it is subscribed, once per
     * subscription.
     */
    @POST("asynchronous")
    Observable<AsynchronousResponse> queryAsynchronous(@Body AsynchronousParamBean paramBean);

    @POST("precreate")
    Observable<JPPayResponse> precreate(@Body JPPayParamBean paramBean);
}
