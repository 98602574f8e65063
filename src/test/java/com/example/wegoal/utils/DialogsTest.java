package com.example.wegoal.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.example.wegoal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The confirm dialog the time pickers sit in, and the multi-choice dialog that hands back the ticked
 * rows.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    private DialogInterface.OnClickListener record(final String name) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                events.add(name + " " + which);
            }
        };
    }

    @Test
    public void confirmDialogShowsItsPickerAndRunsTheChosenButtonThenCloses() {
        TextView picker = new TextView(activity);
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setContentView(picker);
        builder.setTitle("设置开始时间");
        builder.setPositiveButton("确定", record("sure"));
        builder.setNegativeButton("取消", record("cancel"));
        CustomDialog dialog = builder.create(1);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("设置开始时间", ((TextView) dialog.findViewById(R.id.multichoic_title)).getText().toString());
        assertTrue(picker.isShown());
        // the multi-choice parts of the shared layout are not shown
        assertNull(dialog.findViewById(R.id.multichoiceList));
        assertEquals(View.GONE, dialog.findViewById(R.id.chk_selectall).getVisibility());
        dialog.findViewById(R.id.positiveButton).performClick();
        assertEquals("[sure " + DialogInterface.BUTTON_POSITIVE + "]", events.toString());
        assertFalse(dialog.isShowing());

        // a message takes the place of the picker
        builder = new CustomDialog.Builder(activity);
        builder.setTitle("完成读书");
        builder.setMessage("确定完成该读书计划吗？");
        builder.setNegativeButton("取消", record("cancel"));
        dialog = builder.create(1);
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.positiveButton).getVisibility());
        dialog.findViewById(R.id.negativeButton).performClick();
        assertEquals("[sure " + DialogInterface.BUTTON_POSITIVE + ", cancel " + DialogInterface.BUTTON_NEGATIVE + "]", events.toString());
    }

    @Test
    public void multiChoiceDialogHandsBackTheTickedRows() {
        CustomMultiChoiceDialog.Builder builder = new CustomMultiChoiceDialog.Builder(activity);
        builder.setTitle("选择");
        builder.setMultiChoiceItems(new String[]{"工作", "家庭", "学习"}, new boolean[]{false, true, false}, null, true);
        CustomMultiChoiceDialog dialog = builder.create();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = builder.getListView();
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.chk_selectone)).isChecked());

        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertArrayEquals(new boolean[]{true, false, false}, builder.getCheckedItems());

        ((CheckBox) dialog.findViewById(R.id.chk_selectall)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new boolean[]{true, true, true}, builder.getCheckedItems());
        assertTrue(((CheckBox) list.getChildAt(2).findViewById(R.id.chk_selectone)).isChecked());
    }
}
