/*
 * Checks that Robolectric starts the manifest's application as an AppApplication whose static
 * typeface is set by the time a test runs, and that the SQL singleton that application opens can
 * store an action and return it by id.
 */
package com.example.wegoal.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The manifest's application starts: its font is loaded and the database it opens is usable. */
@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    @Test
    public void startsWithItsFontAndDatabase() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        assertNotNull(AppApplication.typeface);

        ActionBean action = new ActionBean();
        // The id is set by hand so getAction can look the row up by the same value;
        // insertactionlist takes a list, hence the singleton list.
        action.setId(5L);
        action.setName("read");
        SQL.getInstance().insertactionlist(Collections.singletonList(action));
        assertEquals("read", SQL.getInstance().getAction(5L).getName());
    }
}
