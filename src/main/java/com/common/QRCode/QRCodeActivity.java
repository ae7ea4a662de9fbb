/*
 * Shows a centred title above a QR image built from the Intent's "codeUrl" extra, with the screen
 * laid out in code and no XML layout.
 */
package com.common.QRCode;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 显示支付二维码：把 Intent 里的 "codeUrl" 画成二维码，供对方扫码付款。
 */
public class QRCodeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText("请扫码支付");
        layout.addView(title);
        ImageView image = new ImageView(this);
        // A missing or empty extra makes createQRCode return null, which leaves the image blank.
        image.setImageBitmap(QRCode.createQRCode(getIntent().getStringExtra("codeUrl")));
        layout.addView(image);
        setContentView(layout);
    }
}
