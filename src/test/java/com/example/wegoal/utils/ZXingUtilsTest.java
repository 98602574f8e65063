package com.example.wegoal.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The contact-card QR code reads back as what was put in. */
@RunWith(RobolectricTestRunner.class)
public class ZXingUtilsTest {

    @Test
    public void qrImageDecodesToItsContent() throws Exception {
        String content = "{\"UserId\":\"42\",\"name\":\"张三\"}";
        Bitmap bitmap = ZXingUtils.createQRImage(content, 400, 400);
        int[] pixels = new int[400 * 400];
        bitmap.getPixels(pixels, 0, 400, 0, 0, 400, 400);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(400, 400, pixels)));
        assertEquals(content, new QRCodeReader().decode(image).getText());
        assertNull(ZXingUtils.createQRImage("", 400, 400));
    }
}
