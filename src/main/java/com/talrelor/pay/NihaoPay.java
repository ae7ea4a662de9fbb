/*
 * Static entry point for the payment code: a process-wide debug flag read by the logger, a
 * precreate call forwarded to WalletPay, an order-status query forwarded to AsynchronousPay, and a
 * cleanup call keyed by the caller's class name.
 */
package com.talrelor.pay;

import android.content.Context;
import android.support.annotation.Keep;

import com.talrelor.pay.payment.AsynchronousPay;
import com.talrelor.pay.payment.WalletPay;
import com.talrelor.pay.payUtil.Callback;
import com.talrelor.pay.payUtil.CheckCallback;
import com.talrelor.pay.tools.DisposableManager;

@Keep
public final class NihaoPay {

    private static boolean debug = false;


    private NihaoPay() {

    }

    public static void debug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }


    /**
     * Uses the same key that both requests are tagged with, the context's simple class name, so
     * call it from that same class.
     */
    public static void disposable(Context context) {
        DisposableManager.getInstance().dispose(context.getClass().getSimpleName());
    }

    /**
     * 支付
     */
    public static void precreate(Context context, String mid, String amt, String txnTime, String notifyUrl,
                                 int walletType, int srcCurr, String merchantUserId, String orderNo, Callback callback) {
        // A null context drops the request silently and no callback fires. asynchronous has no
        // such check and needs a non-null context.
        if(context != null){
            WalletPay.requestPrecreate(context,mid,amt,txnTime,notifyUrl,walletType,srcCurr,merchantUserId,orderNo,callback);
        }
    }

    /**
     * 异步单查询
     */
    public static void asynchronous(Context context, String mid, String bizOrderNumber, String mOrderNo, CheckCallback callback) {
        AsynchronousPay.requestAsynchronous(context,mid,bizOrderNumber,mOrderNo,callback);

    }



}
