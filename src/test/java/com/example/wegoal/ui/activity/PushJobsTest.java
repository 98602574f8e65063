/*
 * Drives the app's push handling under Robolectric: which push channel the application start
 * picks, how a device token broadcast reaches the account on the server, how each channel's
 * receiver or trampoline activity turns a push into a started reminder or action screen, the sound
 * played on arrival, the ongoing notification's shortcuts and the reminder service's worker
 * thread. Every test works through one AppDriver whose screens the @After step closes. The helpers
 * read results from Robolectric's shadows: the log for the channel, the started-activity queue for
 * pushes and the live thread set for workers.
 */
package com.example.wegoal.ui.activity;

import static com.example.wegoal.AppDriver.idle;
import static com.example.wegoal.AppDriver.localAction;
import static com.example.wegoal.AppDriver.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.cyrorel.sqllib.bean.ActionBean;
import com.example.wegoal.AppDriver;
import com.example.wegoal.R;
import com.example.wegoal.application.AppApplication;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.vivopush.VivoPushMessageReceiver;
import com.ht.baselib.share.UserSharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Push: the channel picked by phone brand, the device token, pushes delivered to the app as Android delivers them, the local reminder service. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own driver.
     */
    private final AppDriver app = new AppDriver();
    /**
     * Robolectric's application, cast to AppApplication below so its start can be run again.
     */
    private final Application application = RuntimeEnvironment.getApplication();

    @After
    public void closeScreens() {
        app.closeAll();
    }

    /** At start the application registers with the push service of the phone's maker: Huawei's when HMS is installed, Xiaomi's on MIUI, else JPush. */
    @Test
    public void pushChannelFollowsThePhone() {
        AppApplication start = (AppApplication) application;
        // With no system property override and no extra package installed, the start falls back to
        // J.
        assertEquals("J", channel(start));
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V12");
        assertEquals("XM", channel(start));
        PackageInfo hms = new PackageInfo();
        hms.packageName = "com.huawei.hwid";
        // The MIUI property set above is still in force here, so getting HW shows that the
        // installed package check wins over the MIUI one.
        shadowOf(application.getPackageManager()).installPackage(hms);
        assertEquals("HW", channel(start));
    }

    /** The device token Huawei's push hands the app is stored with the logged-in account on the server. */
    @Test
    public void huaweiTokenReachesTheServer() {
        app.loginAndOpenHome("13900005401", "整理照片");
        // setClassName makes the broadcast explicit, delivering it straight to that receiver.
        application.sendBroadcast(new Intent("com.huawei.android.push.intent.REGISTRATION")
                .setClassName(application, HuaWeiMessageReceiver.class.getName()).putExtra("device_token", "hw-5401"));
        // The upload runs asynchronously, so the main looper is idled up to 400 times until the
        // server holds the token; the assert after the loop reports a timeout.
        for (int i = 0; i < 400 && !"hw-5401".equals(app.server.userField("13900005401", "HWToken")); i++) {
            idle();
        }
        assertEquals("hw-5401", app.server.userField("13900005401", "HWToken"));
    }

    /**
     * A tapped reminder opens the reminder screen of its action through each maker's channel
     * (Xiaomi and vivo receivers, OPPO and Huawei trampoline screens); a reminder item (type 4) opens
     * the action page.
     */
    @Test
    public void tappedReminderOpensItsAction() {
        app.register("13900005402", "secret54");
        Calendar today = Calendar.getInstance();
        // Hour 11 makes the description's 11:00 fit; minutes and seconds stay at the current time.
        // Start is in seconds and due is 1800 seconds later, e.g. 40000 gives 41800.
        today.set(Calendar.HOUR_OF_DAY, 11);
        String start = String.valueOf(today.getTimeInMillis() / 1000);
        String due = String.valueOf(today.getTimeInMillis() / 1000 + 1800);
        sendAction("去银行", 0, today);
        // Type 4 marks the reminder item that must open the action page instead of the reminder
        // screen.
        sendAction("带伞", 4, today);
        app.login("13900005402", "secret54");
        // Read from the local database after login, so the ids sent in the pushes are the ones the
        // app stored.
        ActionBean action = localAction("去银行");
        ActionBean remind = localAction("带伞");
        String id = String.valueOf(action.getId());

        // Xiaomi pushes carry the action as JSON in content, with every value quoted as a string.
        application.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setClassName(application, DemoMessageReceiver.class.getName())
                .putExtra("notified", true).putExtra("description", "11:00 去银行")
                .putExtra("content", "{\"Id\":\"" + id + "\",\"StartTime\":\"" + start + "\",\"DueTime\":\"" + due + "\"}"));
        Intent mi = started(Activity_remessage.class, id);
        assertEquals(start, mi.getStringExtra("starttime"));
        // The test sends no repeat data, and the started intent must carry repeatno 0.
        assertEquals("0", mi.getStringExtra("repeatno"));
        waitForText(app.open(Activity_remessage.class, mi), "11:00 去银行");

        // vivo pushes carry Id, StartTime and DueTime as separate extras instead of JSON.
        application.sendBroadcast(new Intent("com.vivo.pushclient.action.RECEIVE").setClassName(application, VivoPushMessageReceiver.class.getName())
                .putExtra("msg_id", "1").putExtra("Id", id).putExtra("StartTime", start).putExtra("DueTime", due));
        assertEquals("去银行", started(Activity_remessage.class, id).getStringExtra("content"));

        Activity oppo = app.open(OPPOPushMessageActivity.class, new Intent(application, OPPOPushMessageActivity.class)
                .putExtra("Id", id).putExtra("StartTime", start).putExtra("DueTime", due));
        // The trampoline must finish itself once it has forwarded the push.
        assertTrue(oppo.isFinishing());
        assertEquals(due, started(Activity_remessage.class, id).getStringExtra("duetime"));

        app.open(HWPushTranslateActivity.class, new Intent(application, HWPushTranslateActivity.class)
                .putExtra("Id", String.valueOf(remind.getId())).putExtra("StartTime", start).putExtra("DueTime", due));
        assertEquals("带伞", started(ActionActivity.class, String.valueOf(remind.getId())).getStringExtra("content"));
    }

    /** A Xiaomi push arriving plays the reminder sound chosen in the settings. */
    @Test
    public void arrivingPushPlaysTheChosenSound() {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every media source reports 1000 ms so prepare succeeds, and the listener gathers each
        // player the app creates.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        UserSharedPreferences.saveString("REMINDSOUND", "ring_2");
        application.sendBroadcast(new Intent("com.xiaomi.mipush.MESSAGE_ARRIVED").setClassName(application, DemoMessageReceiver.class.getName())
                .putExtra("content", "{\"Id\":\"1\"}"));
        // Lets the receiver's posted work run before the players are checked.
        idle();
        assertEquals(1, players.size());
        assertEquals(R.raw.ring_2, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    /**
     * The home screen's ongoing notification: its next-action button opens the home screen in
     * next-action mode, its schedule button in schedule mode.
     */
    @Test
    public void notificationShortcutsOpenHomeModes() {
        app.loginAndOpenHome("13900005403", "买书");
        // The button goes through MessageActivity, which must start HomeActivity and set both
        // flags to 1; the schedule button below resets them to 0.
        HomeActivity home = app.follow(app.tapNotification(R.id.next, MessageActivity.class), HomeActivity.class);
        assertEquals("1", UserSharedPreferences.getString("INDEXFLAG"));
        assertEquals("1", UserSharedPreferences.getString("ISNEXT"));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_home) instanceof com.example.wegoal.ui.home.fragment.HomeFragment);

        app.follow(app.tapNotification(R.id.schedule, MessageActivity.class), HomeActivity.class);
        assertEquals("0", UserSharedPreferences.getString("INDEXFLAG"));
        assertEquals("0", UserSharedPreferences.getString("ISNEXT"));
    }

    /** The home screen starts the reminder service, which comes up with its worker thread running. */
    @Test
    public void homeStartsTheReminderService() {
        app.loginAndOpenHome("13900005404", "浇花");
        // Takes the first service start recorded since home opened.
        Intent service = shadowOf(application).getNextStartedService();
        assertEquals(CheckService.class.getName(), service.getComponent().getClassName());
        // Counted before the start so worker threads still alive from earlier tests in the same
        // JVM don't skew the result.
        int before = workers();
        org.robolectric.Robolectric.buildService(CheckService.class, service).create().startCommand(0, 1);
        assertEquals(before + 1, workers());
    }

    /**
     * Counts live RunAlways threads across every thread the JVM reports.
     */
    private static int workers() {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            n += t instanceof RunAlways && t.isAlive() ? 1 : 0;
        }
        return n;
    }

    /** Runs the application's start again and reads which push service it logged. */
    private static String channel(AppApplication start) {
        // Cleared so only the log lines of this start are read.
        ShadowLog.clear();
        start.onCreate();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LogUtils")) {
            // Takes the first INFO line under that tag whose whole message is one of the five
            // channel codes; null means none was logged.
            if (item.type == Log.INFO && item.msg.matches("HW|XM|VIVO|OPPO|J")) {
                return item.msg;
            }
        }
        return null;
    }

    /** The screen a push (or its trampoline) started, with the action it carries. */
    private Intent started(Class<? extends Activity> screen, String actionId) {
        // Idles first so activity starts posted by receivers have happened.
        idle();
        Intent next = null;
        // Drains the whole queue and keeps the last start of that screen, so stale starts are
        // skipped and the next call begins with an empty queue.
        for (Intent i = shadowOf(application).getNextStartedActivity(); i != null; i = shadowOf(application).getNextStartedActivity()) {
            next = screen.getName().equals(i.getComponent().getClassName()) ? i : next;
        }
        assertNotNull(screen.getSimpleName() + " was not opened", next);
        assertEquals(actionId, next.getStringExtra("actionid"));
        return next;
    }

    /**
     * Stores an action on the server with its start at the given time in seconds and its due time
     * 1800 seconds later.
     */
    private static void sendAction(String name, int type, Calendar when) {
        ActionBean action = AppDriver.action(name, "0");
        action.setType(type);
        action.setStartTime(when.getTimeInMillis() / 1000);
        action.setDueTime(when.getTimeInMillis() / 1000 + 1800);
        AppDriver.send(action);
    }
}
