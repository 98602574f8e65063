/*
 * Builds a real RecyclerView with MyAdapter and an ItemTouchHelper using
 * MyItemTouchHelperCallback, then calls the callback's hooks in the order a drag would. A long
 * press on a row should reach the OnStartDragListener handed to the adapter. The callback should
 * allow vertical moves only and no swipe, and raise the held row to elevation 10 until it is
 * released. Moving row 0 onto row 2 must leave c first and a last.
 */
package com.example.wegoal.utils.recyclerviewHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.example.wegoal.R;
import com.example.wegoal.ui.adapter.MyAdapter;
import com.example.wegoal.ui.home.bean.ProjectItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Sort screens: a long press starts dragging a row, and dropping it over another reorders the list. */
@RunWith(RobolectricTestRunner.class)
public class DragSortTest {

    @Test
    public void longPressThenMoveReordersTheRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ProjectItemBean> rows = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c"}) {
            ProjectItemBean row = new ProjectItemBean(name, 1);
            row.setIcon(R.mipmap.baseline_radio_button_unchecked_black_18);
            rows.add(row);
        }
        // A one-element array lets the anonymous listener record the holder it receives, since a
        // local variable cannot be assigned from inside it.
        final RecyclerView.ViewHolder[] dragged = new RecyclerView.ViewHolder[1];
        MyAdapter adapter = new MyAdapter(rows, new OnStartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                dragged[0] = viewHolder;
            }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        MyItemTouchHelperCallback callback = new MyItemTouchHelperCallback(adapter);
        new ItemTouchHelper(callback).attachToRecyclerView(list);
        activity.setContentView(list);
        // Runs pending main-thread work so the list is laid out and its view holders exist before
        // they are looked up.
        ShadowLooper.idleMainLooper();

        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        first.itemView.performLongClick();
        assertSame(first, dragged[0]);
        // ItemTouchHelper's own long-press start is off, so a drag begins only through the
        // listener the adapter calls.
        assertFalse(callback.isLongPressDragEnabled());
        // Drag flags allow up and down, and a swipe flag of 0 means the rows cannot be swiped
        // away.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0),
                callback.getMovementFlags(list, first));

        callback.onSelectedChanged(first, ItemTouchHelper.ACTION_STATE_DRAG);
        assertEquals(10f, first.itemView.getTranslationZ(), 0f);
        // Moving a from 0 onto position 2 must give c, b, a: the two rows trade places. A shift
        // would give b, c, a and fail the check on position 0.
        callback.onMove(list, first, list.findViewHolderForAdapterPosition(2));
        // Ends the drag as a release would, which must bring the elevation back to 0.
        callback.clearView(list, first);
        assertEquals(0f, first.itemView.getTranslationZ(), 0f);
        assertEquals("c", adapter.getmList().get(0).getName());
        assertEquals("a", adapter.getmList().get(2).getName());
    }
}
