/*
 * Checks that the batch screen, opened for one of a project's two stored actions while the device
 * has no network, removes only that action from the local database and queues it for sync. The
 * intent's extras imitate the project list's launch, and the selection count must read 1 before
 * the delete click.
 */
package com.example.wegoal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.SyncBean;
import com.example.wegoal.R;
import com.ht.baselib.share.UserSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** For a project: the batch screen opened on a long-pressed action deletes the selected actions (offline: queued). */
@RunWith(RobolectricTestRunner.class)
public class ProjectBatchTest {

    /**
     * Gives each action user 7 and project 5, matching the saved UserId and the intent's id extra,
     * and inserts it into the local database before the screen reads it.
     */
    private static ActionBean action(String name, long idLocal) {
        ActionBean a = new ActionBean();
        a.setName(name);
        a.setUserId(7);
        a.setProjectId(5);
        a.setId_Local(idLocal);
        SQL.getInstance().insertAction(a);
        return a;
    }

    @Test
    public void deletesTheLongPressedActionOnly() {
        UserSharedPreferences.saveString("UserId", "7");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the device looks offline, so the delete is expected to end in the
        // sync queue instead of a server call.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Two actions in the same project: one the screen must delete and one it must leave alone.
        ActionBean pressed = action("订机票", 100L);
        ActionBean other = action("订酒店", 101L);
        // as OtherFragment starts it from a project list
        Intent intent = new Intent();
        // Every extra is passed as a String, numbers included; id 5 equals the project id the
        // helper gives both actions.
        intent.putExtra("actionid", String.valueOf(pressed.getId()));
        intent.putExtra("idlocal", String.valueOf(pressed.getId_Local()));
        intent.putExtra("stime", "0");
        intent.putExtra("id", "5");
        intent.putExtra("type", "project");
        BatchActionActivity screen = Robolectric.buildActivity(BatchActionActivity.class, intent).setup().get();
        // A count of 1 shows that only the long-pressed action starts selected.
        assertEquals("1", ((android.widget.TextView) screen.findViewById(R.id.num)).getText().toString());
        screen.findViewById(R.id.delete).performClick();

        assertNull(SQL.getInstance().getAction(pressed.getId()));
        assertEquals("订酒店", SQL.getInstance().getAction(other.getId()).getName());
        List<SyncBean> queue = SQL.getInstance().getSyncList();
        // The newest entry is read because the queue may already hold earlier entries; the
        // delete's entry is the last one appended.
        SyncBean queued = queue.get(queue.size() - 1);
        assertEquals(9, queued.getType());
        // The entry's data is a JSON string whose DataArr must hold exactly one element, for the
        // single deleted action.
        JSONObject sent = JSON.parseObject(queued.getDataArr());
        assertEquals("api/syncArrAction", sent.getString("Route"));
        assertEquals(1, sent.getJSONArray("DataArr").size());
        assertEquals("3", sent.getJSONArray("DataArr").getJSONObject(0).getString("Op"));
    }
}
