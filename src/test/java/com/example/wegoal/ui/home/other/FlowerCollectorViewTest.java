/*
 * Drives the inbox screen through one voice entry and checks where the dictated words end up. A
 * user id is saved and the screen built, the voice icon opens a dialog, words are typed into the
 * dialog's first text field and its first button is pressed. The test then expects those words in
 * the inbox field, the voice icon hidden and the send icon shown. The find helper reaches the
 * dialog's widgets by type, so the test needs none of their ids.
 */
package com.example.wegoal.ui.home.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.ui.activity.CollectActivity;
import com.ht.baselib.share.UserSharedPreferences;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The inbox's voice entry (through the speech stand-in, whose dialog takes typed words): the
 * dictated words land in the inbox field, without the closing
 * punctuation, and the send button takes the place of the voice button.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowerCollectorViewTest {

    /**
     * Depth-first search that checks the view itself before its children, taken in index order,
     * and returns the first match; null when no view of that type is anywhere below.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void dictatedWordsFillTheInboxFieldAndShowSend() {
        UserSharedPreferences.saveString("UserId", "7");
        CollectActivity inbox = Robolectric.buildActivity(CollectActivity.class).setup().get();
        // Runs the work posted while the screen was created, so the send icon's starting
        // visibility is settled before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        TextView collect = inbox.findViewById(R.id.collect);
        ImageView voice = inbox.findViewById(R.id.voice);
        ImageView send = inbox.findViewById(R.id.ok);
        assertEquals(View.GONE, send.getVisibility());

        voice.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        find(content, EditText.class).setText("明天交房租");
        find(content, Button.class).performClick();
        // Idling after the press lets the dictated words reach the inbox field and the icons swap
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("明天交房租", collect.getText().toString());
        assertEquals(View.GONE, voice.getVisibility());
        assertEquals(View.VISIBLE, send.getVisibility());
    }
}
