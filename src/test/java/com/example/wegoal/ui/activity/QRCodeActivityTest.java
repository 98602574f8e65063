/*
 * Checks that the QR-code screen shows the saved user id as a readable QR code, and that it sets a
 * white status bar with dark icons. The user id is saved first, and the activity is then built
 * through its full lifecycle. The image view's bitmap is decoded back with the ZXing reader and
 * compared with a small JSON object, and the window's status-bar settings are read last.
 */
package com.example.wegoal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.example.wegoal.R;
import com.example.wegoal.utils.ZXingUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ht.baselib.share.UserSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "My QR code": the screen shows the user's id as a QR code that reads back, under a white status bar. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {

    @Test
    public void showsTheUsersIdAsAReadableQrCode() throws Exception {
        // The id must be saved before the activity is built, because the decoded text below is
        // expected to hold this value.
        UserSharedPreferences.saveString("UserId", "42");
        QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img)).getDrawable()).getBitmap();
        // The buffer and the area read assume the bitmap is at least 400 by 400 pixels; getPixels
        // throws if the requested area goes past the bitmap's edges.
        int[] pixels = new int[400 * 400];
        bitmap.getPixels(pixels, 0, 400, 0, 0, 400, 400);
        // HybridBinarizer turns the pixels' luminance into black and white modules, so that
        // QRCodeReader can find and decode the symbol.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(400, 400, pixels)));
        assertEquals("{\"UserId\":\"42\"}", new QRCodeReader().decode(image).getText());
        // Empty content gives null rather than a blank image.
        assertNull(ZXingUtils.createQRImage("", 400, 400));

        assertEquals(0xFFFFFFFF, activity.getWindow().getStatusBarColor());
        // Masking with the flag tests only the light-status-bar bit, so other visibility flags
        // have no effect on the result.
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,
                activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
