/*
 * Checks how ProjectListAdapter shows a three-row tree: a folder row, a project row and a row
 * below that project. Rows are bound by hand into fresh holders and read by view id; a tap on the
 * folder's checkR toggles it, and the rows must be bound again to show the new state. The checks
 * cover which rows hide when the folder closes, the indent views of the deepest row, and that
 * reopening the folder shows the project but not the row under the still-closed project.
 */
package com.example.wegoal.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.FrameLayout;

import com.example.wegoal.R;
import com.example.wegoal.bean.ProjectListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The project tree of ProjectListActivity, drawn on its row layout: a closed folder hides the rows
 * under it, closing closes every level below, and rows are indented by their level.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectListAdapterTest {

    /**
     * Parent for inflating the rows; the holders are never attached to a RecyclerView.
     */
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
    /**
     * Indexes reported through onCheck, in tap order.
     */
    private final List<Integer> checked = new ArrayList<>();

    @Test
    public void closingAFolderHidesEveryLevelBelowAndReopeningShowsOnlyItsChildren() {
        ProjectListBean folder = new ProjectListBean("文件夹", R.mipmap.baseline_folder_black_18, 0, "1", "1", 1, true, 0, 0, true, "0", "0");
        ProjectListBean project = new ProjectListBean("分组", R.mipmap.oval, 0xff39c3a2, "10", "10", 2, true, 1, 0, true, "1", "0");
        ProjectListBean sub = new ProjectListBean("目标", R.mipmap.oval, 0xff39c3a2, "11", "11", 2, false, 2, 0, false, "1", "10");
        // Passes a mutable copy of the three beans; closing and opening change the beans' own open
        // state, which the later assertions read.
        ProjectListAdapter adapter = new ProjectListAdapter(new ArrayList<>(Arrays.asList(folder, project, sub)));
        // Only onCheck is recorded; onItem is not exercised.
        adapter.setOnChildListener(new ProjectListAdapter.OnChildListener() {
            @Override
            public void onCheck(int index) {
                checked.add(index);
            }

            @Override
            public void onItem(int index) {
            }
        });

        View[] rows = bindAll(adapter);
        assertEquals(View.VISIBLE, rows[2].findViewById(R.id.item).getVisibility());
        // level 2: two indents
        assertEquals(View.VISIBLE, rows[2].findViewById(R.id.dis2).getVisibility());
        assertEquals(View.GONE, rows[2].findViewById(R.id.dis3).getVisibility());

        // The first tap reports index 0 and closes the folder, which also marks the project below
        // it as closed.
        rows[0].findViewById(R.id.checkR).performClick();
        assertEquals(Arrays.asList(0), checked);
        assertFalse(project.isOpenFolder());
        // Visibility is set at bind time, so the rows must be bound again to see the closed state.
        rows = bindAll(adapter);
        assertEquals(View.GONE, rows[1].findViewById(R.id.item).getVisibility());
        assertEquals(View.GONE, rows[2].findViewById(R.id.checkR).getVisibility());

        // A second tap reopens the folder, but the project stays closed, so its child row stays
        // hidden.
        rows[0].findViewById(R.id.checkR).performClick();
        rows = bindAll(adapter);
        assertEquals(View.VISIBLE, rows[1].findViewById(R.id.item).getVisibility());
        assertEquals(View.GONE, rows[2].findViewById(R.id.item).getVisibility());
    }

    /**
     * Binds every position into a new holder, so each row reflects the beans' current state and
     * none is reused from an earlier bind.
     */
    private View[] bindAll(ProjectListAdapter adapter) {
        View[] rows = new View[adapter.getItemCount()];
        for (int i = 0; i < rows.length; i++) {
            ProjectListAdapter.ProjectListHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            rows[i] = holder.itemView;
        }
        return rows;
    }
}
