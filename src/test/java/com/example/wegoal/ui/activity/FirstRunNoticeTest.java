/*
 * Checks both buttons of the first-run notice: each finishes the screen, and only accepting moves
 * SQL.getFirst() from 0 to 1.
 */
package com.example.wegoal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cyrorel.sqllib.SQL;
import com.example.wegoal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first-run notice LoginActivity opens while SQL.getFirst() is 0. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunNoticeTest {

    @Test
    public void decliningReturnsOneAndKeepsItTheFirstRun() {
        WXTSActivity notice = Robolectric.buildActivity(WXTSActivity.class).setup().get();
        // Declining returns code 1 and leaves the flag at 0, so the notice still counts as unseen.
        notice.findViewById(R.id.disagree).performClick();
        assertTrue(notice.isFinishing());
        assertEquals(1, shadowOf(notice).getResultCode());
        assertEquals(0, SQL.getInstance().getFirst());
    }

    @Test
    public void acceptingRecordsTheFirstRun() {
        WXTSActivity notice = Robolectric.buildActivity(WXTSActivity.class).setup().get();
        // Any result code other than 1 is accepted here.
        notice.findViewById(R.id.agree).performClick();
        assertTrue(notice.isFinishing());
        assertNotEquals(1, shadowOf(notice).getResultCode());
        assertEquals(1, SQL.getInstance().getFirst());
    }
}
