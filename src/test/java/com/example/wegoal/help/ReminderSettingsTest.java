/*
 * Checks how the reminder settings file is read: ReadInternet.ReadResult reads a named file from
 * the app's private storage, and Xmlhelp.parseXml turns each Tixing element of that XML into a
 * Tixing bean.
 */
package com.example.wegoal.help;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.example.wegoal.utils.ReadInternet;
import com.example.wegoal.utils.Tixing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.util.ArrayList;

/** The reminder service reads the user's reminder settings from "<UserId>Tixing". */
@RunWith(RobolectricTestRunner.class)
public class ReminderSettingsTest {

    @Test
    public void settingsFileIsReadIntoBeans() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Before the file exists the read gives an empty string.
        assertEquals("", ReadInternet.ReadResult(app, "42Tixing"));
        FileOutputStream out = app.openFileOutput("42Tixing", Context.MODE_PRIVATE);
        // The first element has an extra child the bean does not use and the second lacks it; both
        // must still parse into one bean each, in document order.
        out.write("<list><Tixing><remindSound>1</remindSound><other>x</other></Tixing><Tixing><remindSound>0</remindSound></Tixing></list>"
                .getBytes("UTF-8"));
        out.close();
        ArrayList<Object> list = Xmlhelp.parseXml(ReadInternet.ReadResult(app, "42Tixing"), Tixing.class);
        assertEquals(2, list.size());
        assertEquals("1", ((Tixing) list.get(0)).getRemindSound());
        assertEquals("0", ((Tixing) list.get(1)).getRemindSound());
    }
}
