/*
 * Builds the scan screen and checks that the barcode view is in its layout. It then presses the
 * screen's back control and confirms the activity finishes. The result is parsed with the ZXing
 * integrator and must be non-null with no contents. Last, the controller is taken through pause,
 * stop and destroy.
 */
package com.example.wegoal.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.example.wegoal.R;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The scan screen has no camera here; leaving it hands ContactDActivity no contents, so nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class ScanScreenTest {

    @Test
    public void backLeavesWithoutAScannedCode() {
        // setup() runs create, start and resume, so the scanner view is inflated before back is
        // tapped.
        ActivityController<ScanActivity> controller = Robolectric.buildActivity(ScanActivity.class).setup();
        ScanActivity scan = controller.get();
        assertNotNull(scan.findViewById(R.id.zxing_barcode_scanner));
        scan.findViewById(R.id.back).performClick();
        assertTrue(scan.isFinishing());
        // parseActivityResult returns null for any other request code, so the integrator's own
        // code is passed. A result that is not OK still gives an IntentResult, and its contents
        // are null.
        IntentResult result = IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE,
                shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertNotNull(result);
        assertNull(result.getContents());
        // Runs the rest of the lifecycle, so the scanner view's teardown callbacks also run under
        // the test.
        controller.pause().stop().destroy();
    }
}
