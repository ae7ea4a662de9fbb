/*
 * 扫码界面（扫付款码）。这里没有相机和扫码引擎，扫不了码：只是一个说明“无法扫码”的普通界面，
 * 返回时结果总是 RESULT_CANCELED，不带 "result"。
 */
package com.common.qrScanV2;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set at creation so that leaving by any route, including the back key, hands
        // RESULT_CANCELED with no data to the caller.
        setResult(RESULT_CANCELED);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("此设备无法扫码");
        setContentView(text);
    }
}
