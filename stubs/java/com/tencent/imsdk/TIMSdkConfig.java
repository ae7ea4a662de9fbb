/*
 * Stand-in for Tencent IM's TIMSdkConfig (com.tencent.imsdk), which no registry serves: holds the app id only.
 */
package com.tencent.imsdk;

public class TIMSdkConfig {

    private final int sdkAppId;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }
}
