/* Stand-in for the one-tap number login SDK's TokenResultListener (com.mobile.auth.gatewayauth), which no registry serves. Both answers are TokenRet JSON. */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
