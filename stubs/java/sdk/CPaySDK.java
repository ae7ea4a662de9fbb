/*
 * Stand-in for the CPay SDK's CPaySDK (sdk), which no registry serves: there is no CPay here, so every order
 * comes back unpaid. Only the members this app calls.
 */
package sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import sdk.interfaces.OrderResponse;
import sdk.models.CPayOrder;
import sdk.models.CPayOrderResult;

public class CPaySDK {

    private static CPaySDK instance;

    public String mToken;

    private CPaySDK(String token) {
        mToken = token;
    }

    public static CPaySDK getInstance(Context context, String token) {
        if (instance == null) {
            instance = new CPaySDK(token);
        }
        instance.mToken = token;
        return instance;
    }

    /** The instance made by getInstance(context, token), or null before that. */
    public static CPaySDK getInstance() {
        return instance;
    }

    /** There is one mode only: no payment server to choose. */
    public static void setMode(CPayMode mode) {
    }

    /** No payment is ever left pending in a wallet app, so there is nothing to pick up on resume. */
    public void onResume() {
    }

    /** Answers on the main thread with the order unpaid. */
    public void requestOrder(CPayOrder order, final OrderResponse<CPayOrderResult> response) {
        final CPayOrderResult result = new CPayOrderResult();
        result.mOrderId = order.referenceId;
        result.mStatus = "1";
        result.mMessage = "CPay is not available: not paid";
        result.mCurrency = order.currency;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                response.gotOrderResult(result);
            }
        });
    }
}
