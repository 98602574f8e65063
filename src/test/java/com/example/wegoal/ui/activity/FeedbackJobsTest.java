/*
 * Runs two feedback and feed jobs against the server replacement held in AppDriver, which
 * registers or logs in, opens screens and follows the screens they start. Preferences are cleared
 * before each test and every opened screen is closed after it. One test walks Settings to the
 * feedback history and writer, adds a camera photo and sends; the other opens an action page with
 * the extras the schedule uses and waits for its feed line.
 */
package com.example.wegoal.ui.activity;

import static com.example.wegoal.AppDriver.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.example.wegoal.AppDriver;
import com.example.wegoal.R;
import com.example.wegoal.utils.Config;
import com.ht.baselib.share.UserSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Feedback and activity feed jobs: Settings → feedback against the server replacement, an action's feed. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {

    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        // Cleared so no login state or token from an earlier test carries over.
        UserSharedPreferences.clear();
    }

    @After
    public void closeScreens() {
        // Runs after every test, including a failing one.
        app.closeAll();
    }

    /** Blank feedback is refused; feedback with a camera photo is sent, the photo uploaded, and it shows in the history. */
    @Test
    public void feedbackWithPhotoIsSentAndListed() {
        app.register("13710030021", "pass021x");
        SettingActivity settings = app.settings();
        settings.findViewById(R.id.feedback).performClick();
        FeedbackActivity history = app.follow(settings, FeedbackActivity.class);
        history.findViewById(R.id.gofeed).performClick();
        FeedbackGoActivity write = app.follow(history, FeedbackGoActivity.class);
        // Sending with empty content only shows the refusal toast; the screen stays open for the
        // photo step.
        write.findViewById(R.id.gofeed).performClick();
        assertEquals("请输入反馈信息！", ShadowToast.getTextOfLatestToast());

        write.findViewById(R.id.pic).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialoglist)).performItemClick(null, 0, 0);
        idle();
        Intent camera = shadowOf(write).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Robolectric has no camera, so the capture result is delivered by hand with a small
        // bitmap under the "data" extra.
        shadowOf(write).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertEquals("已选择图片", ((TextView) write.findViewById(R.id.pictext)).getText().toString());

        ((TextView) write.findViewById(R.id.content)).setText("提醒有时不响");
        write.findViewById(R.id.gofeed).performClick();
        // Up to 1000 idle passes wait for the upload toast, since sending and uploading run
        // through the server replacement.
        for (int i = 0; i < 1000 && !"图片已上传".equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle();
        }
        assertEquals("图片已上传", ShadowToast.getTextOfLatestToast());
        assertTrue(write.isFinishing());
        // Hands the writer's result back to the history screen, whose reload should then list the
        // new text.
        shadowOf(history).receiveResult(write.getIntent(), shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        AppDriver.waitForText(history, "提醒有时不响");
    }

    /** An action's page, opened as the schedule opens it, lists its activity feed from the server. */
    @Test
    public void actionPageShowsItsActivityFeed() {
        app.loginAndOpenHome("13710030031", "季度盘点");
        // Found by name among all stored actions, after the login synced the one the driver
        // created.
        ActionBean action = AppDriver.named(SQL.getInstance().getAllActionList(), ActionBean::getName, "季度盘点");
        Config.onClickAction = false;
        // The same extras the schedule puts on the intent; repeatno "0" opens the action as a
        // whole.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActionActivity.class)
                .putExtra("actionid", String.valueOf(action.getId()))
                .putExtra("localid", String.valueOf(action.getId_Local()))
                .putExtra("starttime", String.valueOf(action.getStartTime()))
                .putExtra("duetime", String.valueOf(action.getDueTime()))
                .putExtra("repeatno", "0")
                .putExtra("from", "home");
        ActionActivity page = app.open(ActionActivity.class, open);
        // Advances the main looper 100 ms so delayed posts from page setup run before the feed is
        // awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppDriver.waitForText(page, "13710030031 创建了行动 季度盘点");
    }
}
