/*
 * Checks the shared list of open screens. Adding keeps the order of the calls, removing and then
 * adding again puts a screen back on the list, and finishAll finishes each listed screen and
 * empties the list.
 */
package com.example.wegoal.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign-out and push landings close every open screen. */
@RunWith(RobolectricTestRunner.class)
public class ActivityManageTest {

    @Test
    public void finishAllClosesEveryOpenScreen() {
        // Clearing first makes index 1 below point at the second screen added here.
        ActivityManage.finishAll();     // screens other tests left open in this JVM
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManage.addActivity(first);
        ActivityManage.addActivity(second);
        assertEquals(second, ActivityManage.getActivities().get(1));
        // Removing and re-adding shows that a screen listed a second time is still finished.
        ActivityManage.removeActivity(first);
        ActivityManage.addActivity(first);
        ActivityManage.finishAll();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertTrue(ActivityManage.getActivities().isEmpty());
    }
}
