package com.common.CheckVersionV2;

/**
 * 版本检查的结果
 */
public interface VersionCallBackInterface {

    /**
     * 已是最新版本
     */
    void onSuccess();

    /**
     * 检查失败（请求失败或返回不正确）
     */
    void onFail();

    /**
     * 有新版本，用户选择更新
     */
    void doSure();

    /**
     * 有新版本，用户选择暂不更新
     */
    void doCancel();
}
