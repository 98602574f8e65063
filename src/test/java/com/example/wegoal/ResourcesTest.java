package com.example.wegoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * The values, art and sounds the screens read, loaded through the app's resources. No class of the
 * first commit that reads them is in the build yet, so these read them the way those classes do.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void choosersHaveAnEntryForEveryIndexTheirSwitchesHandle() {
        // ChooseTimeActivity / NewActionActivity: 0 none, 1 d, 2 w, 3 m, 4 y, 5 custom
        String[] repeat = res.getStringArray(R.array.repeatdata);
        assertEquals(6, repeat.length);
        assertEquals("不重复", repeat[0]);
        assertEquals("自定义", repeat[5]);
        // lunar list: 1 is monthly, 3 yearly
        assertEquals(4, res.getStringArray(R.array.repeatdata2).length);
        // repeat end: 0 never, 1 end date, 2 count
        assertEquals(3, res.getStringArray(R.array.repeatdatafinish).length);
        // DataUtil reads month[1..12]; the weekday name is weeksa[DAY_OF_WEEK - 1]
        String[] month = res.getStringArray(R.array.month);
        assertEquals("12月", month[12]);
        String[] weeks = res.getStringArray(R.array.weeksa);
        assertEquals(7, weeks.length);
        assertEquals("周日", weeks[0]);
        // ContractedTimeSelectDialog2/3 index titles in step with their eight icons
        assertEquals(8, res.getStringArray(R.array.titlesy).length);
        // project colour names in step with Config.color (11)
        assertEquals(11, res.getStringArray(R.array.colorStr).length);
    }

    @Test
    public void reminderListSplitsIntoTheNinePositionsItsSwitchReads() {
        // built as ChooseTimeActivity builds it, then split on ","; position 8 opens the custom dialog
        String before = res.getString(R.string.before);
        String list = res.getString(R.string.noremind) + "," + res.getString(R.string.remindstart) + ","
                + before + "10" + res.getString(R.string.minute) + "," + before + "30" + res.getString(R.string.minute) + ","
                + before + "1" + res.getString(R.string.hour) + "," + before + "2" + res.getString(R.string.hour) + ","
                + before + "1" + res.getString(R.string.day) + "," + before + "2" + res.getString(R.string.day) + ","
                + res.getString(R.string.zdy);
        String[] options = list.split(",");
        assertEquals(9, options.length);
        assertEquals("提前10分钟", options[2]);
        assertEquals(res.getString(R.string.zdy), options[8]);
    }

    @Test
    public void projectColoursAreDistinct() {
        Set<Integer> colours = new HashSet<>();
        int[] ids = {R.color.pcolor1, R.color.pcolor2, R.color.pcolor3, R.color.pcolor4, R.color.pcolor5, R.color.pcolor6,
                R.color.pcolor7, R.color.pcolor8, R.color.pcolor9, R.color.pcolor10, R.color.pcolor11, R.color.pcolor12};
        for (int id : ids) {
            colours.add(res.getColor(id));
        }
        assertEquals(12, colours.size());
    }

    @Test
    public void centerDialogsFloatOverTheScreen() {
        // CenterDialogGeneral and the other list dialogs are built with R.style.dialog_custom
        Context activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        android.app.Dialog dialog = new android.app.Dialog(activity, R.style.dialog_custom);
        dialog.getWindow().getDecorView();
        assertTrue(dialog.getWindow().isFloating());
    }

    @Test
    public void artAndSoundsLoad() throws Exception {
        Drawable on = res.getDrawable(R.mipmap.switch_on);
        assertTrue(on.getIntrinsicWidth() > 0);
        assertTrue(res.getDrawable(R.drawable.december).getIntrinsicWidth() > 0);
        try (InputStream in = res.openRawResource(R.raw.ring_1)) {
            byte[] head = new byte[4];
            assertEquals(4, in.read(head));
            assertEquals("RIFF", new String(head, "US-ASCII"));
        }
    }
}
