package com.example.wegoal.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.widget.EditText;

import com.example.wegoal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The two description editors, started as their callers start them, return what the callers read back. */
@RunWith(RobolectricTestRunner.class)
public class DescriptionEditorsTest {

    private static <T extends Activity> T start(Class<T> cls, String desc) {
        Intent intent = new Intent().putExtra("desc", desc);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void actionDescriptionComesBackAsHtmlUnderResultThree() {
        // ActionActivity passes the stored (HTML) description and reads "desc" back on result code 3
        CollectActionEditDescriptionActivity editor = start(CollectActionEditDescriptionActivity.class, "<p>买牛奶&amp;面包</p>");
        EditText text = editor.findViewById(R.id.description);
        assertEquals("买牛奶&面包", text.getText().toString().trim());
        text.setText("买牛奶\n再买面包");
        editor.findViewById(R.id.finish).performClick();

        ShadowActivity shadow = shadowOf(editor);
        assertEquals(3, shadow.getResultCode());
        String desc = shadow.getResultIntent().getStringExtra("desc");
        assertEquals("买牛奶\n再买面包", Html.fromHtml(desc).toString().trim());
    }

    @Test
    public void clearedActionDescriptionComesBackEmpty() {
        CollectActionEditDescriptionActivity editor = start(CollectActionEditDescriptionActivity.class, "<p>旧的</p>");
        ((EditText) editor.findViewById(R.id.description)).setText("  ");
        editor.findViewById(R.id.finish).performClick();

        assertEquals(3, shadowOf(editor).getResultCode());
        assertEquals("", shadowOf(editor).getResultIntent().getStringExtra("desc"));
    }

    @Test
    public void projectDescriptionComesBackAsTextUnderResultOneAndBackReturnsNothing() {
        // NewProjectActivity passes the text of its description row and reads "desc" on result code 1
        AddDescriptionActivity editor = start(AddDescriptionActivity.class, "季度目标");
        EditText text = editor.findViewById(R.id.description);
        assertEquals("季度目标", text.getText().toString());
        text.setText("季度目标：上线 ");
        editor.findViewById(R.id.finish).performClick();
        assertEquals(1, shadowOf(editor).getResultCode());
        assertEquals("季度目标：上线", shadowOf(editor).getResultIntent().getStringExtra("desc"));

        AddDescriptionActivity cancelled = start(AddDescriptionActivity.class, "季度目标");
        cancelled.findViewById(R.id.back).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertNull(shadowOf(cancelled).getResultIntent());
    }
}
