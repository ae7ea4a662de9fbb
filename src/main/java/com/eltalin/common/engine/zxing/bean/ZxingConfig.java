/*
 * A plain serializable set of scan options, filled one by one through setters. Unset booleans
 * default to false and unset colour ids to 0, and Serializable lets the whole object go into an
 * Intent as one extra.
 */
package com.eltalin.common.engine.zxing.bean;

import java.io.Serializable;

/**
 * 扫码界面的设置，作为 "zxingConfig" 放进启动 CaptureActivity 的 Intent。
 */
public class ZxingConfig implements Serializable {

    /** 也识别条形码 */
    private boolean decodeBarCode;
    /** 扫描框四角的颜色（资源 id） */
    private int reactColor;
    /** 扫描线的颜色（资源 id） */
    private int scanLineColor;
    /** 整个画面都识别，false 时只识别扫描框内 */
    private boolean fullScreenScan;

    public void setDecodeBarCode(boolean decodeBarCode) {
        this.decodeBarCode = decodeBarCode;
    }

    public void setReactColor(int reactColor) {
        this.reactColor = reactColor;
    }

    public void setScanLineColor(int scanLineColor) {
        this.scanLineColor = scanLineColor;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }
}
