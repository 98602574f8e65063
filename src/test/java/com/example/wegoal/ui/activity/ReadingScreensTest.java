/*
 * Exercises the reading-plan screens against a local store that setup seeds with one cached book
 * and one plan pointing to it. The search test types into the search field and taps the first row
 * each time. It then checks the static choosebook and the next screen started. The plan test opens
 * the plan screen with no network, checks the book's fields, and deletes the plan through the
 * confirm dialog. It expects the local row to be gone and one sync record to be queued.
 */
package com.example.wegoal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.DoubanbookBean;
import com.cyrorel.sqllib.bean.SyncBean;
import com.example.wegoal.R;
import com.ht.baselib.share.UserSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Find a book for a reading plan, and open and delete a plan. */
@RunWith(RobolectricTestRunner.class)
public class ReadingScreensTest {
    /**
     * The same singleton the screens are expected to read, so rows inserted here are what they
     * find.
     */
    private final SQL sql = SQL.getInstance();

    @Before
    public void aPlanOfACachedBook() {
        // The saved user id, the book's second argument and the plan's user id all read 7, which
        // ties both rows to the current user.
        UserSharedPreferences.saveString("UserId", "7");
        sql.insertdoubanbook(new DoubanbookBean(12L, "7", "活着", "余华", "", "191", "3", "1", "40", ""));
        ActionBean plan = new ActionBean();
        // Id 5 and local id 500 are passed again, as strings, in the plan test's "id" and
        // "idlocal" extras, and getAction(5L) later looks the plan up by id 5.
        plan.setId(5L);
        plan.setId_Local(500L);
        plan.setUserId(7);
        plan.setMid(999);
        plan.setType(1);
        plan.setName("活着");
        // The string "12" matches the cached book's id 12; through it the plan screen shows the
        // book's author.
        plan.setBookId("12");
        plan.setBookPage("191");
        // Progress "20" is what the plan screen is expected to show as 第20页.
        plan.setBookProgress("20");
        plan.setReadLevel("1");
        plan.setCycle("d");
        sql.insertAction(plan);
    }

    @Test
    public void aKnownBookIsFoundByAuthorAndANewOneByItsTitle() {
        ActivitySearchreading search = Robolectric.buildActivity(ActivitySearchreading.class).setup().get();
        EditText key = search.findViewById(R.id.search);
        ListView list = search.findViewById(R.id.list);
        // "余华" matches the cached book's author, so row 0 is expected to be book 12.
        key.setText("余华");
        list.performItemClick(null, 0, 0);
        assertEquals(Long.valueOf(12), ActivitySearchreading.choosebook.getId());
        Intent plan = shadowOf(search).getNextStartedActivity();
        assertEquals(NewBookActivity.class.getName(), plan.getComponent().getClassName());

        // A title that is not in the cache gives exactly one row: a new book with id 0 and the
        // typed text as its title.
        key.setText("平凡的世界");
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals(Long.valueOf(0), ActivitySearchreading.choosebook.getId());
        assertEquals("平凡的世界", ActivitySearchreading.choosebook.getTitle());
    }

    @Test
    public void aPlanShowsItsBookAndIsDeletedOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so the delete is expected to go to
        // the local store and the sync queue.
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityBookplan_sx.class);
        open.putExtra("where", "Action").putExtra("id", "5").putExtra("idlocal", "500");
        ActivityBookplan_sx screen = Robolectric.buildActivity(ActivityBookplan_sx.class, open).setup().get();
        assertEquals("余华", ((TextView) screen.findViewById(R.id.author)).getText().toString());
        assertEquals("第20页", ((TextView) screen.findViewById(R.id.progress_value)).getText().toString());

        screen.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the confirm button posted, which has to finish before the finishing
        // state and the store are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertNull(sql.getAction(5L));
        List<SyncBean> queue = sql.getSyncList();
        assertEquals(1, queue.size());
        // The queued record's data is JSON, and its Op field is expected to be "3" for this
        // delete.
        assertEquals("3", JSON.parseObject(queue.get(0).getDataArr()).getString("Op"));
    }
}
