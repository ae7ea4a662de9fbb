/*
 * Starts a wallet payment: the order fields go into a parameter bean, a precreate request is sent,
 * and the server's answer decides whether to open the wallet app with the returned link. Request
 * failures reach the callback with a null token. For the two known wallet types, success either
 * reports right away or goes through an install check and a view intent, and a finally block
 * reports that outcome once. Any other walletType gets no callback on success.
 */
package com.talrelor.pay.payment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.talrelor.pay.payUtil.Callback;
import com.talrelor.pay.payUtil.WalletType;
import com.talrelor.pay.tools.LogUtil;
import com.talrelor.pay.tools.http.bean.JPPayParamBean;
import com.talrelor.pay.tools.http.bean.response.JPPayResponse;
import com.talrelor.pay.tools.http.request.PrecreateListener;
import com.talrelor.pay.tools.http.request.impl.PrecreateRequest;

public class WalletPay {
    /**
     * 支付
     */
    public static void requestPrecreate(Context context, String mid, String amt, String txnTime, String notifyUrl,
                                 int walletType, int srcCurr, String merchantUserId, String orderNo, Callback callback) {
        JPPayParamBean paramBean = new JPPayParamBean();
        paramBean.setMid(mid);
        paramBean.setAmt(amt);
        paramBean.setNotifyURL(notifyUrl);
        paramBean.setTxnTime(txnTime);
        paramBean.setWalletType(walletType);
        paramBean.setSrcCurr(srcCurr);
        paramBean.setMerchantUserId(merchantUserId);
        paramBean.setmOrderNo(orderNo);
        // Logs the whole bean as JSON, but only if debug logging was on when the logger class
        // loaded.
        LogUtil.e("pay params",paramBean);
        new PrecreateRequest(new PrecreateListener() {
            @Override
            public void onFailure(String message) {
                // The callback is optional on every path; when it is null, results are dropped.
                if (callback != null) {
                    callback.bizOrderNumberListener(false, message, null);
                }
            }

            @Override
            public void onSuccess(String orderNo,JPPayResponse.PrecreateDataBean data) {
                // Only the two WalletType codes are handled. If no link comes back for the first
                // type, it reports success at once and opens nothing, passing orderNo as msg and
                // the server's biz order number as the token.
                if (walletType == WalletType.PAYWAY_LINEPAY) {
                    // linePay
                    if (TextUtils.isEmpty(data.getQrcode())) {
                        if (callback != null) {
                            callback.bizOrderNumberListener(true, orderNo, data.getBizOrderNumber());
                        }
                        return;
                    }
                    payWithLinePay(context, data.getQrcode(), orderNo, data.getBizOrderNumber(), callback);
                }else if(walletType == WalletType.PAYWAY_PAYPAY){
                    // PayPay has no empty-URL check. Any parse or launch error is caught inside
                    // payWithPayPay.
                    payWithPayPay(context,data.getQrcode(),orderNo,data.getBizOrderNumber(),callback);

                }
            }
        }).request(paramBean,context.getClass().getSimpleName());
    }




    /**
     * Looks up the wallet package to detect the app, then opens the link. A missing package gives
     * a failure with the not-installed message. A launch error, such as a null URL or no matching
     * activity, gives a failure with the link message. Otherwise it reports success with orderNo
     * in the msg slot.
     */
    private static void payWithPayPay(Context context, String url, String orderNo, String bizOrderNumber, Callback callback){
        boolean installed = true;
        boolean launched = true;
        try {
            // Throws NameNotFoundException when the package is absent, which skips openUri.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("jp.ne.paypay.android.app", 0);
            LogUtil.e("payPay", "packageInfo.versionCode:" + packageInfo.versionCode);
            openUri(context, url);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("payPay", "catch");
            installed = false;
        } catch (RuntimeException e) {
            launched = false;
        }finally {
            LogUtil.e("payPay", "finally");
            // The finally block reports exactly once on any path. A failed launch is reported
            // as a failure.
            if (callback != null) {
                if (installed && launched) {
                    callback.bizOrderNumberListener(true, orderNo, bizOrderNumber);
                } else if (installed) {
                    callback.bizOrderNumberListener(false, "无法打开支付链接", bizOrderNumber);
                } else {
                    callback.bizOrderNumberListener(false, "未安装PayPay应用", bizOrderNumber);
                }
            }
        }
    }



    /**
     * Same flow as payWithPayPay with a different package and not-installed message. Both pass the
     * biz order number even on failure.
     */
    private static void payWithLinePay(Context context, String url, String orderNo, String bizOrderNumber, Callback callback) {
        boolean installed = true;
        boolean launched = true;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("jp.naver.line.android", 0);
            LogUtil.e("linePay", "packageInfo.versionCode:" + packageInfo.versionCode);
            openUri(context, url);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("linePay", "catch");
            installed = false;
        } catch (RuntimeException e) {
            launched = false;
        } finally {
            LogUtil.e("linePay", "finally");
            if (callback != null) {
                if (installed && launched) {
                    callback.bizOrderNumberListener(true, orderNo, bizOrderNumber);
                } else if (installed) {
                    callback.bizOrderNumberListener(false, "无法打开支付链接", bizOrderNumber);
                } else {
                    callback.bizOrderNumberListener(false, "未安装Line应用", bizOrderNumber);
                }
            }
        }

    }



    /**
     * Fires an ACTION_VIEW intent for the URL; NEW_TASK lets a non-Activity context start it.
     * Errors are logged and rethrown so the caller's catch can set its flags. Only unchecked
     * exceptions can arise here, so the rethrow needs no throws clause.
     */
    private static void openUri(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("Pay", e.getLocalizedMessage());
            throw e;
        }
    }


}
