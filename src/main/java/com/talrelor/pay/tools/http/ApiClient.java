/*
 * Lazily builds one shared Retrofit client for the payment backend, with long timeouts, no
 * automatic retry, a default-trust TLS context and a custom hostname check. It exposes two calls
 * that run the request on the IO scheduler and deliver the result to the given observer on the
 * Android main thread. Gson converts the JSON bodies, and the RxJava2 adapter lets the service
 * methods return streams that the observer subscribes to.
 */
package com.talrelor.pay.tools.http;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.talrelor.pay.tools.http.bean.AsynchronousParamBean;
import com.talrelor.pay.tools.http.bean.JPPayParamBean;
import com.talrelor.pay.tools.http.bean.response.AsynchronousResponse;
import com.talrelor.pay.tools.http.bean.response.JPPayResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static ApiClient instance;
    private        Retrofit  retrofit;
    private        ApiService apiService;

    /**
     * Hostnames in this list fail verification before the default check runs.
     */
    private static String[] blockedHosts = new String[]{};

    public static final HostnameVerifier createHostnameVerifier() {
        return new HostnameVerifier() {
            // The checks short-circuit in order, so the default verifier is only asked about names
            // that pass the first two.
            public boolean verify(String hostname, SSLSession user) {
                // 1.判断是否为空
                // 2.屏蔽不信名单
                // 3.系统默认的主机名校验
                return !TextUtils.isEmpty(hostname) && !Arrays.asList(blockedHosts).contains(hostname)
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, user);
            }
        };
    }

    @NonNull
    private OkHttpClient.Builder buildClient(boolean safe) {
        // Retry on connection failure is off, so a dropped connection goes straight to the
        // observer's error path instead of being retried by OkHttp.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(false);
        // 200 * 1000 ms is 200 seconds, set alike for connect, read and write.
        builder.connectTimeout(200 * 1000, TimeUnit.MILLISECONDS);
        builder.readTimeout(200 * 1000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(200 * 1000, TimeUnit.MILLISECONDS);

        if (safe) {
            SSLContext sslContext = null;
            try {
                sslContext = SSLContext.getInstance("SSL");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            try {
                // 使用系统默认的证书校验
                sslContext.init(null, null, new SecureRandom());
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
            // The socket factory comes from the context initialised with platform defaults, and
            // the custom hostname verifier is added on top.
            builder.sslSocketFactory(sslContext.getSocketFactory());
            builder.hostnameVerifier(createHostnameVerifier());
        }

        return builder;
    }

    private ApiClient(boolean safe) {
        OkHttpClient.Builder builder = buildClient(safe);
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl("https://api.payment.example/oss-transaction/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * The only construction passes safe as true, so the shared client always takes the TLS branch
     * in buildClient.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient(true);
        }
        return instance;
    }

    /**
     * Both post methods subscribe at once, and the observer's callbacks run on the main thread, so
     * an observer may update views directly.
     */
    public void postAsynchronous(AsynchronousParamBean paramBean, Observer<AsynchronousResponse> observer){
        apiService.queryAsynchronous(paramBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void postJPPay(JPPayParamBean paramBean, Observer<JPPayResponse> observer) {
        apiService.precreate(paramBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
