/*
 * Robolectric tests for the attachment screen ActivityCollect, started with the intent the
 * new-action form starts from its attachment row. Each test rebuilds the form, taps the row,
 * builds ActivityCollect from the recorded intent, and chooses from the add dialog's list: item 1
 * starts the picture picker, item 2 starts a recording. Chosen files end up in the static
 * Config.filedata as paths joined by "@@@@@", and tests either read it or fill it beforehand. The
 * choosepic click has to come before the started intent is read.
 */
package com.example.wegoal.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.utils.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Attachments: ActivityCollect, started as the new-action form starts it, leaves the chosen files in Config.filedata. */
@RunWith(RobolectricTestRunner.class)
public class NewActionAttachmentsTest {

    /**
     * Rebuilt before each test, so every test starts from a fresh form.
     */
    private NewActionActivity form;

    /** The new-action form's attachment row hands the action over through Config and opens ActivityCollect. */
    @Before
    public void fromTheNewActionForm() {
        // The project id is passed as the string "0"; setup() takes the activity through create,
        // start and resume.
        form = Robolectric.buildActivity(NewActionActivity.class, new Intent().putExtra("projectid", "0")).setup().get();
    }

    /**
     * Opens ActivityCollect and picks the add dialog's item 1, then idles the main looper so the
     * choice is acted on before returning.
     */
    private ActivityCollect pickPictures() {
        form.findViewById(R.id.choosepic).performClick();
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        ActivityCollect screen = Robolectric.buildActivity(ActivityCollect.class, started.intent).setup().get();
        screen.findViewById(R.id.add).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.dialoglist);
        shadowOf(choices).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void aPickedPictureIsCopiedToTheCollectFolderAndListed() throws IOException {
        // A real file in Robolectric's emulated external storage, so the screen has something to
        // copy.
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/a.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A valid 8×8 JPEG at quality 90, kept tiny.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ActivityCollect screen = pickPictures();
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker is asked for at most 3 pictures, the same limit the next test reaches.
        assertEquals(3, picker.intent.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 0));

        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getAbsolutePath());
        // Hands back the chosen path the way the picker would.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, chosen));

        // Exactly one entry means a single path with no separator.
        String[] files = Config.filedata.split("@@@@@");
        assertEquals(1, files.length);
        // The listed path is a copy under wegoal/collect rather than the DCIM original, and the
        // file must exist.
        assertTrue(files[0].startsWith(Environment.getExternalStorageDirectory() + "/wegoal/collect/"));
        assertTrue(new File(files[0]).isFile());
        screen.findViewById(R.id.finish).performClick();
        assertEquals(1, shadow.getResultCode());
        // An intent aimed at ActivityCollect lets the shadow find the request the form started,
        // and result code 1 is passed on as given.
        shadowOf(form).receiveResult(new Intent(form, ActivityCollect.class), shadow.getResultCode(), shadow.getResultIntent());
        assertEquals("已选择1张图片", ((TextView) form.findViewById(R.id.choosepictext)).getText().toString());
    }

    @Test
    public void noFourthPicture() {
        form.findViewById(R.id.choosepic).performClick();
        String root = Environment.getExternalStorageDirectory() + "/wegoal/collect/";
        // Three paths fill the list before add is tapped; the files themselves are never created.
        Config.filedata = root + "1.jpg@@@@@" + root + "2.jpg@@@@@" + root + "3.png";
        ActivityCollect screen = Robolectric.buildActivity(ActivityCollect.class, shadowOf(form).getNextStartedActivityForResult().intent).setup().get();
        screen.findViewById(R.id.add).performClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialoglist)).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        // At the limit no picker is started, and a toast is shown instead.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertEquals("添加失败！最多上传三张图片！", ShadowToast.getTextOfLatestToast());
    }

    /** A recording started from the attachment list shows its seconds counting up in its dialog. */
    @Test
    public void recordingDialogCountsTheSeconds() throws InterruptedException {
        form.findViewById(R.id.choosepic).performClick();
        ActivityCollect screen = Robolectric.buildActivity(ActivityCollect.class, shadowOf(form).getNextStartedActivityForResult().intent).setup().get();
        screen.findViewById(R.id.add).performClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialoglist)).performItemClick(2);
        // Runs 100 ms of main-looper time so the recording dialog is shown before its text view is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView seconds = ShadowDialog.getLatestDialog().findViewById(R.id.text);
        final List<Throwable> crashes = new ArrayList<>();
        // The old handler is saved; failures on other threads are then collected here instead of
        // ending the run, and checked after the wait.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            synchronized (crashes) {
                crashes.add(e);
            }
        });
        try {
            // Real time has to pass for work off the main thread; the idle that follows runs
            // whatever that work posted to the main looper.
            Thread.sleep(2200);
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (crashes) {
                assertTrue(String.valueOf(crashes), crashes.isEmpty());
            }
            // Two digits from 01 to 09, so after about 2.2 s the counter has moved but is still
            // under ten.
            assertTrue(seconds.getText().toString(), seconds.getText().toString().matches("0[1-9]"));
            ShadowDialog.getLatestDialog().findViewById(R.id.btnRecord).performClick();
        } finally {
            // Restored in finally, so a failed assertion does not leave the collecting handler in
            // place.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}

