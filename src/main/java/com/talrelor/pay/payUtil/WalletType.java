/*
 * Wallet type codes that WalletPay compares against walletType after precreate succeeds.
 */
package com.talrelor.pay.payUtil;

import android.support.annotation.Keep;

@Keep
public interface WalletType {
    /**
     * Line Pay
     * */
    int PAYWAY_LINEPAY = 12;
    /**
     * PayPay
     * */
    int PAYWAY_PAYPAY = 63;
}
