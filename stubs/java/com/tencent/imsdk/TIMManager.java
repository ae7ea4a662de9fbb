/*
 * Stand-in for Tencent IM's TIMManager (com.tencent.imsdk), which no registry serves: the SDK sets itself up on
 * the device, but there is no IM service here, so login fails and nobody is ever logged in. Only the members
 * this app calls.
 */
package com.tencent.imsdk;

public class TIMManager {

    /** Error code of this stand-in: no IM service to reach. */
    private static final int CODE_NO_SERVICE = -1;
    private static final TIMManager INSTANCE = new TIMManager();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** Sets the SDK up on the device, which needs no service: succeeds. */
    public boolean init(android.content.Context context, TIMSdkConfig config) {
        return true;
    }

    public void login(String identifier, String userSig, TIMCallBack callback) {
        callback.onError(CODE_NO_SERVICE, "no IM service");
    }

    /** Nobody is logged in, so logging out always succeeds. */
    public void logout(TIMCallBack callback) {
        callback.onSuccess();
    }

    /** Empty: nobody is logged in. */
    public String getLoginUser() {
        return "";
    }
}
