/*
 * Checks the two description editors from the side of the screens that open them. The private edit
 * helper plays the part of the platform: it builds the editor from the intent the caller started
 * for a result, types text, taps finish and hands the result back to the caller. Each test then
 * reads what the caller shows and, for an action, what it saved to SQL and queued for sync.
 */
package com.example.wegoal.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Html;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.SyncBean;
import com.example.wegoal.R;
import com.example.wegoal.utils.Config;
import com.ht.baselib.share.UserSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The two description editors, opened from their callers, hand back what the callers read and keep. */
@RunWith(RobolectricTestRunner.class)
public class DescriptionEditorsTest {

    /** Opens the editor the caller started for a result, types text, taps finish and hands the result back. */
    private static <T extends Activity> T edit(Activity caller, Class<T> cls, String text) {
        // Fails at once if the caller's click started some other screen, so a wrong target
        // surfaces here and not as a missing view later.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        // Building from the caller's own intent passes on its extras, which is how a current
        // description can reach the editor prefilled.
        T editor = Robolectric.buildActivity(cls, started.intent).setup().get();
        ((EditText) editor.findViewById(R.id.description)).setText(text);
        editor.findViewById(R.id.finish).performClick();
        // Robolectric never delivers results by itself, so this feeds the editor's result code and
        // intent to the caller's onActivityResult as a real return would.
        shadowOf(caller).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        return editor;
    }

    @Test
    public void actionDescriptionIsSavedAndQueued() {
        // User id 7 matches the stored action's user, and with no active network the save goes to
        // the sync queue that the last assertion reads.
        UserSharedPreferences.saveString("UserId", "7");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ActionBean a = new ActionBean();
        a.setName("采购");
        a.setUserId(7);
        a.setId_Local(5L);
        // Stored in HTML form with an escaped ampersand, the same form the saved value is later
        // read back through with Html.fromHtml.
        a.setDescription("<p>买牛奶&amp;面包</p>");
        SQL.getInstance().insertAction(a);
        // Cleared before every ActionActivity these tests build.
        Config.onClickAction = false;
        // actionid is the id the insert gave the bean; localid "5" matches setId_Local(5L), and
        // repeatno "0" opens the action as a whole rather than one occurrence.
        Intent open = new Intent().putExtra("actionid", String.valueOf(a.getId())).putExtra("localid", "5")
                .putExtra("starttime", "0").putExtra("duetime", "0").putExtra("from", "other").putExtra("repeatno", "0");
        ActionActivity page = Robolectric.buildActivity(ActionActivity.class, open).setup().get();
        page.findViewById(R.id.description).performClick();
        // A newline and angle brackets must survive both the plain view text and the HTML round
        // trip into SQL.
        Activity editor = edit(page, CollectActionEditDescriptionActivity.class, "买牛奶\n再买<面包>");

        // This editor returns code 3 to the action page, where the project editor below returns 1.
        assertEquals(3, shadowOf(editor).getResultCode());
        assertEquals("买牛奶\n再买<面包>", ((TextView) page.findViewById(R.id.description_text)).getText().toString());
        assertEquals("买牛奶\n再买<面包>", Html.fromHtml(SQL.getInstance().getAction(a.getId()).getDescription()).toString());
        List<SyncBean> queue = SQL.getInstance().getSyncList();
        // Only the newest queue entry is checked, since earlier tests may leave entries behind.
        assertEquals("17", JSON.parseObject(queue.get(queue.size() - 1).getDataArr()).getString("Op"));
    }

    @Test
    public void projectDescriptionFillsTheFormAndBackChangesNothing() {
        NewProjectActivity form = Robolectric.buildActivity(NewProjectActivity.class).setup().get();
        TextView value = form.findViewById(R.id.description_value);
        form.findViewById(R.id.description).performClick();
        // The trailing space is typed on purpose; the form shows the text without it.
        Activity editor = edit(form, AddDescriptionActivity.class, "季度目标：上线 ");
        assertEquals(1, shadowOf(editor).getResultCode());
        assertEquals("季度目标：上线", value.getText().toString());

        // A second tap opens the editor again, now with the form's current value carried in the
        // intent.
        form.findViewById(R.id.description).performClick();
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        AddDescriptionActivity cancelled = Robolectric.buildActivity(AddDescriptionActivity.class, started.intent).setup().get();
        assertEquals("季度目标：上线", ((EditText) cancelled.findViewById(R.id.description)).getText().toString());
        // Back ends the editor as cancelled with no result intent; nothing is handed to the form
        // here, so only what the editor would return is checked.
        cancelled.findViewById(R.id.back).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertNull(shadowOf(cancelled).getResultIntent());
    }
}
