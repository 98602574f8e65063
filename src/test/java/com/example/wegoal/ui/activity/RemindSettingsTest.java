/*
 * Checks the reminder-sound setting. The saved key is shown by its display name. A sound tapped in
 * the dialog is kept only when OK is pressed, while Cancel leaves the earlier preference. On OK
 * both the preference and the label change.
 */
package com.example.wegoal.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.server.WegoalServer;
import com.ht.baselib.share.UserSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The reminder sound is chosen in the sound dialog; a previewed sound is kept only on OK. */
@RunWith(RobolectricTestRunner.class)
public class RemindSettingsTest {

    @Test
    public void previewedSoundIsSavedOnlyWhenConfirmed() {
        WegoalServer.start();
        UserSharedPreferences.saveString("REMINDSOUND", "alert2");
        RemindActivity screen = Robolectric.buildActivity(RemindActivity.class).setup().get();
        TextView value = screen.findViewById(R.id.remindsound_value);
        // The stored key alert2 is shown as 提示音2, so the label maps keys to display names.
        assertEquals("提示音2", value.getText().toString());

        screen.findViewById(R.id.remindsound).performClick();
        ListView sounds = ShadowDialog.getLatestDialog().findViewById(R.id.general_list);
        // Item 1 of the list stands for the key ring_1, as the last two assertions show.
        sounds.performItemClick(null, 1, 1);
        // Cancel must leave the preference at alert2, even though another sound was tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertEquals("alert2", UserSharedPreferences.getString("REMINDSOUND"));

        screen.findViewById(R.id.remindsound).performClick();
        // The list found in the first dialog is clicked again, so this step relies on the second
        // tap showing the same dialog instance.
        sounds.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals("ring_1", UserSharedPreferences.getString("REMINDSOUND"));
        assertEquals("铃声1", value.getText().toString());
    }
}
