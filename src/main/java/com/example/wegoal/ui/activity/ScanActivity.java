/*
 * Swaps in a scan layout with a back button, while the library's CaptureActivity keeps all the
 * scanning and result handling.
 */
package com.example.wegoal.ui.activity;

import android.view.View;

import com.example.wegoal.R;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * 扫描联系人二维码：ContactDActivity 通过 IntentIntegrator.setCaptureActivity 打开，扫描和返回结果
 * 都由 zxing-android-embedded 的 CaptureActivity 完成，结果由 ContactDActivity 解析（UserId）。
 * 这里只换上带返回键的标题栏；返回不带结果。
 */
public class ScanActivity extends CaptureActivity {

    @Override
    protected DecoratedBarcodeView initializeContent() {
        setContentView(R.layout.activity_scan);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // activity_scan must contain a DecoratedBarcodeView with id zxing_barcode_scanner, since
        // CaptureActivity drives the camera through the view returned here.
        return (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
    }
}
