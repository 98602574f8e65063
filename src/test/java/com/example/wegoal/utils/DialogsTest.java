/*
 * Builds each dialog on a bare activity, shows it, drives its widgets as a tap would, and checks
 * what is displayed and what the listeners receive. Button presses are logged as "name which"
 * strings in a shared list, so one assertion checks both their order and their button codes. The
 * list-dialog test resets the static Config.dialogvalue in a finally block, so later tests start
 * without it. The sort-menu test reads the screens started by the project list from that
 * activity's shadow.
 */
package com.example.wegoal.utils;

import static com.example.wegoal.AppDriver.hasText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.bean.GeneralBean;
import com.example.wegoal.ui.activity.ProjectListActivity;
import com.example.wegoal.ui.activity.SortProjectListActivity;
import com.ht.baselib.share.UserSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The confirm dialog the time pickers sit in, the multi-choice dialog that hands back the ticked
 * rows, the single-choice list dialog, and the project list's sort menu.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * JUnit makes a new instance for each test, so every test gets a fresh host activity and an
     * empty events list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    /**
     * The listener appends the name and the button code, for example "sure -1" for
     * BUTTON_POSITIVE, so events reads as a history of presses.
     */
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
        // Idling lets the dialog lay out its content, so the isShown check on the picker reflects
        // what is displayed.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("设置开始时间", ((TextView) dialog.findViewById(R.id.multichoic_title)).getText().toString());
        assertTrue(picker.isShown());
        // the multi-choice parts of the shared layout are not shown
        assertNull(dialog.findViewById(R.id.multichoiceList));
        assertEquals(View.GONE, dialog.findViewById(R.id.chk_selectall).getVisibility());
        // The press runs the recorded listener and then closes the dialog, as the isShowing check
        // confirms.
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
        // This dialog is given no positive button, and that button's view is GONE, so only the
        // negative button is left to press.
        assertEquals(View.GONE, dialog.findViewById(R.id.positiveButton).getVisibility());
        dialog.findViewById(R.id.negativeButton).performClick();
        // The history keeps the earlier press, so it now holds both entries in the order they
        // happened.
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

        // Each tap flips the row it hits: {false, true, false} becomes {true, true, false} after
        // row 0, then {true, false, false} after row 1.
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertArrayEquals(new boolean[]{true, false, false}, builder.getCheckedItems());

        ((CheckBox) dialog.findViewById(R.id.chk_selectall)).setChecked(true);
        // Idling lets the select-all change reach every row; afterwards all three are ticked and
        // the third row's box shows it.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new boolean[]{true, true, true}, builder.getCheckedItems());
        assertTrue(((CheckBox) list.getChildAt(2).findViewById(R.id.chk_selectone)).isChecked());
    }

    @Test
    public void multiChoiceDialogShowsItsMessage() {
        CustomMultiChoiceDialog.Builder builder = new CustomMultiChoiceDialog.Builder(activity);
        builder.setTitle("选择");
        builder.setMessage("选择要同步的分组");
        builder.setMultiChoiceItems(new String[]{"工作", "家庭"}, new boolean[]{false, false}, null, false);
        CustomMultiChoiceDialog dialog = builder.create();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        // The message is searched for anywhere under the content view rather than at a fixed id.
        View content = dialog.findViewById(R.id.content);
        assertTrue(hasText(content, "选择要同步的分组"));
        // the rows stay under the message
        assertEquals(2, builder.getListView().getCount());
    }

    @Test
    public void listDialogChecksTheChoiceItIsGivenAfterADialogOfType19() {
        String[] names = {"不分组", "按项目", "按情境"};
        CenterDialogGeneral first = new CenterDialogGeneral(activity, R.layout.general_item, new int[]{}, "0", names, 19);
        first.show();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = first.findViewById(R.id.general_list);
        // Row 2 is tapped in the type-19 dialog; the next dialog is given choice "1" and must mark
        // that row, not the one tapped here.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();

        CenterDialogGeneral next = new CenterDialogGeneral(activity, R.layout.general_item, new int[]{}, "1", names, 24);
        next.show();
        shadowOf(Looper.getMainLooper()).idle();
        ListView checked = next.findViewById(R.id.general_list);
        try {
            // Row 1 is marked VISIBLE and row 2 GONE, so the earlier tap did not carry over to the
            // new dialog.
            assertEquals(View.VISIBLE, ((GeneralBean) checked.getAdapter().getItem(1)).getVisibility());
            assertEquals(View.GONE, ((GeneralBean) checked.getAdapter().getItem(2)).getVisibility());
        } finally {
            // Config.dialogvalue is static, so it is cleared even when an assertion fails, keeping
            // later tests in the same JVM from starting with the value this test left.
            Config.dialogvalue = null;
        }
    }

    @Test
    public void sortMenuOfTheProjectListOpensTheChosenSortScreenAndNothingWhenClosedWithoutAChoice() {
        UserSharedPreferences.saveString("UserId", "7");
        ProjectListActivity projects = Robolectric.buildActivity(ProjectListActivity.class).setup().get();
        projects.findViewById(R.id.move).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView rows = (ListView) menu.findViewById(R.id.dialoglist);
        // Row 1 of the menu is the entry for sorting groups, and it is the one tapped next.
        assertEquals("分组排序", ((TextView) rows.getChildAt(1).findViewById(R.id.dialog_item)).getText().toString());

        rows.performItemClick(rows.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu.isShowing());
        // getNextStartedActivity also takes the intent off the queue, so the null check at the end
        // sees only screens started after this point.
        Intent started = shadowOf(projects).getNextStartedActivity();
        assertEquals(SortProjectListActivity.class.getName(), started.getComponent().getClassName());

        // opened again and closed by a tap outside: the earlier choice is not acted on again
        projects.findViewById(R.id.move).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling stands for a tap outside the dialog: no row is chosen, so no screen may be
        // started.
        menu.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(projects).getNextStartedActivity());
    }
}
