/*
 * Tests drag-to-reorder on the project and perspective sort screens with no network. Each test
 * puts rows straight into the local database, builds the sort screen, moves row 0 below row 1
 * through the adapter, and taps finish. It then checks the new order in the database and the
 * single queued sync entry, whose Seq_arry lists id:seq pairs joined by "|". Being offline keeps
 * the sort request in the queue, where the test can read it.
 */
package com.example.wegoal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.FolderBean;
import com.cyrorel.sqllib.bean.PerspectiveBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.cyrorel.sqllib.bean.SyncBean;
import com.example.wegoal.R;
import com.example.wegoal.ui.adapter.RecyclerViewAdapter;
import com.ht.baselib.share.UserSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Drag to reorder, offline. The new order is saved at once and queued for the server
 * as one sort request.
 */
@RunWith(RobolectricTestRunner.class)
public class SortScreensTest {
    /**
     * One database is shared by the inserts, the screens and the asserts.
     */
    private final SQL sql = SQL.getInstance();

    @Before
    public void offline() {
        // User id 7 matches the user id set on every bean built below.
        UserSharedPreferences.saveString("UserId", "7");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Having no active network makes the sort request wait in the sync queue.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Drags row 0 below row 1, as the touch helper does, then taps finish. */
    private static void dragFirstDownAndFinish(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        ((RecyclerViewAdapter) list.getAdapter()).onItemMove(0, 1);
        screen.findViewById(R.id.finish).performClick();
        assertTrue(screen.isFinishing());
    }

    private JSONObject queued() {
        List<SyncBean> queue = sql.getSyncList();
        // The whole reorder must be queued as exactly one request.
        assertEquals(1, queue.size());
        return JSON.parseObject(queue.get(0).getDataArr());
    }

    @Test
    public void projectsOfAllFoldersTakeTheDraggedOrder() {
        sql.insertfolderlist(Arrays.asList(folder(30L, "工作")));
        // Project 1 is in folder 0 and project 2 in folder 30, so the list mixes folders.
        sql.insertprojectlist(Arrays.asList(project(1L, "读书", 0), project(2L, "健身", 30)));

        dragFirstDownAndFinish(Robolectric.buildActivity(SortProjectListActivity.class).setup().get());

        assertEquals(2, sql.getProjectById(1L).getSeq());
        assertEquals(1, sql.getProjectById(2L).getSeq());
        JSONObject sent = queued();
        assertEquals("api/syncProject", sent.getString("Route"));
        // Project 2 takes seq 1 and project 1 takes seq 2.
        assertEquals("2:1|1:2", sent.getString("Seq_arry"));
    }

    @Test
    public void fixedPerspectivesStayOutOfTheSort() {
        // Perspective 1 has mid "9" and the other two have "0"; the drag swaps 2 and 3, so
        // perspective 1 is not in the draggable list.
        sql.insertperspectivelist(Arrays.asList(perspective(1L, "9", "1"), perspective(2L, "0", "2"), perspective(3L, "0", "3")));

        dragFirstDownAndFinish(Robolectric.buildActivity(SortPerspectiveListActivity.class).setup().get());

        List<Long> order = new ArrayList<>();
        for (PerspectiveBean p : sql.selectAllPerspectives()) {
            order.add(p.getId());
        }
        // Perspective 1 keeps its place, and 3 now comes before 2.
        assertEquals(Arrays.asList(1L, 3L, 2L), order);
        // Only the two moved perspectives are sent, with seqs 1 and 2.
        assertEquals("3:1|2:2", queued().getString("Seq_arry"));
    }

    private static FolderBean folder(long id, String name) {
        FolderBean f = new FolderBean();
        f.setId(id);
        f.setName(name);
        f.setUserId("7");
        // Parent id "0" and seq "1".
        f.setFId("0");
        f.setSeq("1");
        return f;
    }

    private static ProjectBean project(long id, String name, int folderId) {
        ProjectBean p = new ProjectBean();
        p.setId(id);
        p.setName(name);
        p.setUserId(7);
        // Type 1 with the folder the caller passes in.
        p.setType(1);
        p.setFolderId(folderId);
        return p;
    }

    private static PerspectiveBean perspective(long id, String mid, String seq) {
        PerspectiveBean p = new PerspectiveBean();
        p.setId(id);
        // Mid decides whether a perspective is fixed or sortable, as the tests above use it.
        p.setMid(mid);
        p.setName("透视" + id);
        p.setUserId("7");
        p.setSeq(seq);
        return p;
    }
}
