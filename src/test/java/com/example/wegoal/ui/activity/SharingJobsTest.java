/*
 * Drives two sharing flows through real screens under Robolectric. One fills an action's contacts
 * screen from intent extras, taps share, rebuilds the WeChat request from the intent the app sent,
 * and feeds back a success answer that must show a toast and finish the entry screen. The other
 * taps scan on the contact screen, returns a scan result whose JSON holds another user's id, and
 * expects that user's card. Shared preferences are cleared before each test, and the screens are
 * closed after it.
 */
package com.example.wegoal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.example.wegoal.AppDriver;
import com.example.wegoal.R;
import com.example.wegoal.wxapi.WXEntryActivity;
import com.google.zxing.client.android.Intents;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.share.bean.UserBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Sharing jobs: an action sent to a WeChat chat, a contact's QR code scanned. My QR code: QRCodeActivityTest. */
@RunWith(RobolectricTestRunner.class)
public class SharingJobsTest {

    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        // Clearing preferences keeps one test's account from carrying into the next.
        UserSharedPreferences.clear();
    }

    @After
    public void closeScreens() {
        app.closeAll();
    }

    /** An action's contacts screen hands WeChat its name and times for a chat; WeChat's answer is reported. */
    @Test
    public void actionIsSharedToAWeixinChat() {
        // WeChat is installed before the account is created and the screen is opened.
        AppDriver.installWeixin();
        app.register("13710040011", "pass011x");
        Calendar start = Calendar.getInstance();
        // 2030-03-04 09:30:00; the leftover milliseconds are dropped by the division into seconds.
        start.set(2030, Calendar.MARCH, 4, 9, 30, 0);
        long seconds = start.getTimeInMillis() / 1000;
        // The times travel as strings of seconds; 7200 seconds later gives the 11:30 due time in
        // the expected text.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CollectActionEditContactActivity.class)
                .putExtra("id", "").putExtra("name", "季度总结")
                .putExtra("starttime", String.valueOf(seconds)).putExtra("duetime", String.valueOf(seconds + 7200));
        CollectActionEditContactActivity contacts = app.open(CollectActionEditContactActivity.class, open);
        contacts.findViewById(R.id.share).performClick();
        // Rebuilds the request from the extras of the intent the app sent to WeChat.
        SendMessageToWX.Req sent = new SendMessageToWX.Req(AppDriver.sentToWeixin().getExtras());
        // The message goes to a chat session, not to the timeline or favourites.
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.scene);
        assertEquals("季度总结 2030-03-04 09:30开始 2030-03-04 11:30截止", ((WXTextObject) sent.message.mediaObject).text);

        SendMessageToWX.Resp answer = new SendMessageToWX.Resp();
        // An error code of 0 is the success answer, which the entry screen reports with the toast.
        answer.errCode = 0;
        WXEntryActivity entry = app.weixinAnswers(WXEntryActivity.class, answer);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    /** Scanning another user's QR code (as QRCodeActivity encodes it) fetches his card and opens it. */
    @Test
    public void scannedQrCodeOpensTheUsersCard() {
        UserBean friend = app.register("13710040031", "pass031x");
        // The second account registered is the one that scans.
        app.register("13710040032", "pass032x");
        ContactDActivity add = app.open(ContactDActivity.class, new Intent(RuntimeEnvironment.getApplication(), ContactDActivity.class));
        add.findViewById(R.id.sao).performClick();
        // The scan button must start ScanActivity for a result.
        Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // Returns the scan as JSON holding only the friend's UserId.
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK,
                new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, "{\"UserId\":\"" + friend.getUserId() + "\"}"));
        Activitylianxiren card = app.follow(add, Activitylianxiren.class);
        // The card shows the friend's phone number.
        assertEquals("13710040031", ((TextView) card.findViewById(R.id.userCount)).getText().toString());
    }
}
