/*
 * Binds a single ActionBean into CollectAdapter's card and checks which button group and rows the
 * binding shows and which listener callbacks the buttons fire. A helper creates and binds one
 * holder outside any RecyclerView, with a listener that records each callback as "verb name" in a
 * shared list. Each test builds a bean, binds it, reads views by id and taps buttons in a fixed
 * order, so the recorded list must match that order exactly.
 */
package com.example.wegoal.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyrorel.sqllib.bean.ActionBean;
import com.example.wegoal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The inbox card (collectcard) as CollectAdapter binds it: which buttons and rows show, what a tap reports. */
@RunWith(RobolectricTestRunner.class)
public class CollectCardTest {
    /**
     * Every callback appends its verb and the action's name, so one list checks both which
     * callbacks fired and their order.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Creates the adapter over a one-element list and attaches the recording listener before
     * binding, because the buttons' click handlers are set during onBindViewHolder.
     */
    private View bind(ActionBean bean) {
        Context context = RuntimeEnvironment.getApplication();
        CollectAdapter adapter = new CollectAdapter(context, Arrays.asList(bean));
        adapter.setOnItemClickListener(new CollectAdapter.OnItemClickListener() {
            public void onDone(ActionBean ab) { calls.add("done " + ab.getName()); }
            public void onDelete(ActionBean ab) { calls.add("delete " + ab.getName()); }
            public void onDoAction(ActionBean ab) { calls.add("doaction " + ab.getName()); }
            public void onFuture(ActionBean ab) { calls.add("future " + ab.getName()); }
            public void onAction(ActionBean ab) { calls.add("action " + ab.getName()); }
        });
        // A plain FrameLayout is enough as parent for inflating; view type 0 is passed, and the
        // holder is bound at position 0, the only bean.
        CollectAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder.itemView;
    }

    @Test
    public void reminderCardOffersOnlyDoActionAndDelete() {
        ActionBean bean = new ActionBean();
        bean.setName("交电费");
        // Type 4 is the case whose card shows the reminder button group (remindoperation) instead
        // of the action group.
        bean.setType(4);
        View card = bind(bean);

        assertEquals(View.VISIBLE, card.findViewById(R.id.remindoperation).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.actionoperation).getVisibility());
        // no start, due or creation time: no time row, the spacer stands in for the creation time
        assertEquals(View.GONE, card.findViewById(R.id.time).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.ctimebg).getVisibility());
        // Taps delete2 before doaction2, so the expected list lists delete first.
        card.findViewById(R.id.delete2).performClick();
        card.findViewById(R.id.doaction2).performClick();
        assertEquals(Arrays.asList("delete 交电费", "doaction 交电费"), calls);
    }

    @Test
    public void allDayActionShowsItsDateAsAllDayAndReportsEachButton() {
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MARCH, 5, 0, 0, 0);
        // set() leaves the current milliseconds in place, but dividing by 1000 drops them, so
        // start is exactly local midnight of March 5, in seconds.
        long start = day.getTimeInMillis() / 1000;
        ActionBean bean = new ActionBean();
        bean.setName("写周报");
        bean.setStartTime(start);
        // Due is start + 86399, the last second of the same day; this start-to-end-of-day span is
        // rendered as "全天".
        bean.setDueTime(start + 24 * 3600 - 1);
        // The expected text keeps only the characters outside the tags, and the escaped ampersand
        // does not appear in it.
        bean.setDescription("<p>第一周&amp;第二周</p>");
        View card = bind(bean);

        assertEquals(View.VISIBLE, card.findViewById(R.id.time).getVisibility());
        // The expected string ends in two spaces, which the card's time text carries after the
        // date.
        assertEquals("2024-3-5 全天  ", ((TextView) card.findViewById(R.id.timename)).getText().toString());
        assertEquals("第一周第二周", ((TextView) card.findViewById(R.id.description)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.remindoperation).getVisibility());
        // The tap order here fixes the order of the expected list below.
        for (int id : new int[]{R.id.done, R.id.future, R.id.doaction, R.id.delete, R.id.action}) {
            card.findViewById(id).performClick();
        }
        assertEquals(Arrays.asList("done 写周报", "future 写周报", "doaction 写周报", "delete 写周报", "action 写周报"), calls);
    }
}
