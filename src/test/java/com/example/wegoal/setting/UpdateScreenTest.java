/*
 * Lists a newer version on the server, builds the update screen, and pumps the main looper until
 * the download control shows. It then checks the shown title and notes, and checks that clicking
 * download starts a view intent for ConfigSet's APK address.
 */
package com.example.wegoal.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.server.WegoalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The update screen shows the newer version the server lists and hands its download to the system. */
@RunWith(RobolectricTestRunner.class)
public class UpdateScreenTest {

    @Test
    public void showsTheListedUpdateAndOpensItsDownload() throws InterruptedException {
        WegoalServer.start().addUpdate("99.0", "新版本 99.0", "修复了提醒不响的问题");
        ActivityUpdate screen = Robolectric.buildActivity(ActivityUpdate.class).setup().get();
        TextView title = screen.findViewById(R.id.update_title);
        View download = screen.findViewById(R.id.download);
        // Up to 2000 rounds of idling the main looper with a 5 ms sleep each, about ten seconds,
        // for the download control to become visible.
        for (int i = 0; download.getVisibility() != View.VISIBLE && i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals("新版本 99.0", title.getText().toString());
        assertEquals("修复了提醒不响的问题", ((TextView) screen.findViewById(R.id.update_content)).getText().toString());

        download.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(ConfigSet.getApk_url(), opened.getDataString());
    }
}
