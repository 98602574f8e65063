package com.example.wegoal.ui.activity;

import static com.example.wegoal.AppDriver.homeIndex;
import static com.example.wegoal.AppDriver.idle;
import static com.example.wegoal.AppDriver.scheduleRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaRecorder;
import android.widget.ListView;

import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.AttatchBean;
import com.example.wegoal.AppDriver;
import com.example.wegoal.R;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.RecordingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** Voice: a voice memo recorded on an action's page becomes its attachment. */
@RunWith(RobolectricTestRunner.class)
public class VoiceJobsTest {

    private final AppDriver app = new AppDriver();
    private final Application application = RuntimeEnvironment.getApplication();

    @After
    public void closeScreens() {
        app.closeAll();
    }

    /**
     * On an action's page, more → add attachment → 录音 starts the recording service, which
     * records the microphone to a file; closing the recording dialog stops it, and the recording is
     * uploaded as the action's voice attachment (type 2), stored here and on the server.
     */
    @Test
    public void voiceMemoBecomesTheActionsAttachment() throws Exception {
        HomeActivity home = app.loginAndOpenHome("13900005701", "周会");
        long id = AppDriver.localAction("周会").getId();
        Config.onClickAction = true;
        scheduleRow(home, id).getChildAt(2).performClick();
        ActionActivity page = app.follow(home, ActionActivity.class);
        record(page);

        AttatchBean onServer = null;
        for (int i = 0; i < 400 && onServer == null; i++) {
            idle();
            for (AttatchBean a : homeIndex().getAttatch()) {
                onServer = String.valueOf(id).equals(a.getObjectId()) ? a : onServer;
            }
        }
        assertNotNull("the recording did not reach the server", onServer);
        assertEquals("2", onServer.getType());
        assertTrue(onServer.getName().endsWith(".m4a"));
        final long actionId = id;
        AppDriver.until("the server's answer is not stored on the phone", () -> !SQL.getInstance().getAttatchByActionId(actionId).isEmpty());
        assertEquals(1, SQL.getInstance().getAttatchByActionId(id).size());
    }

    /** After a first voice memo has come in, a second one on the same page is attached as well. */
    @Test
    public void secondVoiceMemoIsAttachedToo() throws Exception {
        HomeActivity home = app.loginAndOpenHome("13900005702", "周会");
        final long id = AppDriver.localAction("周会").getId();
        Config.onClickAction = true;
        scheduleRow(home, id).getChildAt(2).performClick();
        ActionActivity page = app.follow(home, ActionActivity.class);
        record(page);
        AppDriver.until("the first memo is not stored", () -> SQL.getInstance().getAttatchByActionId(id).size() == 1);
        AppDriver.until("the page did not take the first memo", () -> !Config.voicesuccess);
        Thread.sleep(1100); // a memo's file is named by the second
        record(page);
        AppDriver.until("the second memo is not stored", () -> SQL.getInstance().getAttatchByActionId(id).size() == 2);
    }

    /**
     * more → add attachment → 录音: the recording service records from the microphone; its sound written,
     * the recording dialog closed stops the service.
     */
    private void record(ActionActivity page) throws Exception {
        page.findViewById(R.id.more).performClick();
        ((ListView) shadowOf(application).getLatestPopupWindow().getContentView().findViewById(R.id.poplist)).performItemClick(null, 0, 0);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialoglist)).performItemClick(null, 2, 2);
        idle();

        Intent started = shadowOf(application).getNextStartedService();
        while (started != null && !RecordingService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(application).getNextStartedService();
        }
        assertNotNull("the recording service was not started", started);
        ServiceController<RecordingService> service = Robolectric.buildService(RecordingService.class, started).create().startCommand(0, 1);
        Field field = RecordingService.class.getDeclaredField("mRecorder");
        field.setAccessible(true);
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) field.get(service.get()));
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        // the microphone's sound, as the recorder writes it
        try (FileOutputStream out = new FileOutputStream(recorder.getOutputPath())) {
            out.write(new byte[2048]);
        }

        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(RecordingService.class.getName(), shadowOf(application).getNextStoppedService().getComponent().getClassName());
        service.destroy();
    }
}
