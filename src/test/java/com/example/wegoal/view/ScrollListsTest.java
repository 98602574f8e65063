/*
 * Lays lists out inside a vertical LinearLayout in a ScrollView, idles the main looper and then
 * reads their sizes. A ScrollView measures its child without a height limit.
 * ListViewForScrollView, ExpandableGridView and RecyclerViewForScrollView with
 * MyLinearLayoutManager are each expected to grow to hold every row and to create a view for each
 * one. MaxHeightView is expected to cap tall content at half the display height and leave short
 * content at its own height. Every row has the same fixed height, so each expected height is a row
 * count times ROW.
 */
package com.example.wegoal.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.wegoal.customview.MaxHeightView;
import com.example.wegoal.utils.ExpandableGridView;
import com.example.wegoal.utils.MyLinearLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The detail screens put their attachment, contact and sub-action lists inside one ScrollView:
 * each list must take the height of all its rows so that every row shows. The preset list of the
 * day dialog is kept to a maximum height instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ScrollListsTest {

    /**
     * Fixed pixel height of each row view, so 12 rows measure 600 and 15 rows 750.
     */
    private static final int ROW = 50;

    /**
     * JUnit makes a new test instance for each test method, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * getView ignores convertView and builds a new TextView of height ROW each time, with items
     * "row 0" up to "row count-1". The layout resource 0 is never inflated, because getView is
     * overridden.
     */
    private ArrayAdapter<String> rows(int count) {
        String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            items[i] = "row " + i;
        }
        return new ArrayAdapter<String>(activity, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = new TextView(activity);
                row.setText(getItem(position));
                row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW));
                return row;
            }
        };
    }

    /**
     * Each list is added with WRAP_CONTENT height so it reports its own measured height. Idling
     * the looper lets measure and layout finish before any getHeight call.
     */
    private void show(View... lists) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        for (View list : lists) {
            content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(content);
        activity.setContentView(scrollView);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsInsideAScrollViewTakeTheHeightOfAllTheirRows() {
        ListViewForScrollView attachments = new ListViewForScrollView(activity);
        // With no divider, the height stays exactly 12 × 50 = 600.
        attachments.setDividerHeight(0);
        attachments.setAdapter(rows(12));

        ExpandableGridView contacts = new ExpandableGridView(activity);
        // Four columns put the 10 items in 3 rows (4, 4, 2), so the expected height is 3 × 50 =
        // 150.
        contacts.setNumColumns(4);
        contacts.setAdapter(rows(10));

        RecyclerViewForScrollView subActions = new RecyclerViewForScrollView(activity);
        // Vertical and not reversed, so rows stack from the top.
        subActions.setLayoutManager(new MyLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        subActions.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(activity);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // The count is fixed, so 15 children and 15 × 50 = 750 px are expected.
                return 15;
            }
        });

        show(attachments, contacts, subActions);

        assertEquals(12 * ROW, attachments.getHeight());
        // Twelve child views mean every row was built at once, not only those within some visible
        // window.
        assertEquals(12, attachments.getChildCount());
        // 10 contacts in rows of 4
        assertEquals(3 * ROW, contacts.getHeight());
        assertEquals(15 * ROW, subActions.getHeight());
        assertEquals(15, subActions.getChildCount());
    }

    @Test
    public void maxHeightViewKeepsTallContentToHalfTheScreen() {
        MaxHeightView maxView = new MaxHeightView(activity);
        View tall = new View(activity);
        // 5000 px is far above half of any display height, so the cap must apply.
        maxView.addView(tall, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5000));
        View small = new View(activity);
        MaxHeightView fits = new MaxHeightView(activity);
        fits.addView(small, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW));

        show(maxView, fits);

        // The expected cap is half the display height in pixels, rounded down by integer division.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels / 2, maxView.getHeight());
        // Content under the cap keeps its own 50 px.
        assertEquals(ROW, fits.getHeight());
    }
}
