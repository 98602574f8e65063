/*
 * Gives each swipe row the three children its layouts hold, places it alone in a FrameLayout, and
 * drives it with synthetic MotionEvents. Between events the main looper's clock moves in 16 ms
 * steps, and computeScroll is called so the row slides to where it settles. Every listener appends
 * to one events list, so each test checks the exact callbacks and their order. MySwipeLayout2 is
 * covered most. MySwipeLayout and MySwipeLayout3 are checked for the same opening, and
 * MySwipeLayout3 is built the way inflation would build it.
 */
package com.example.wegoal.view.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The list rows that open sideways: which side a swipe opens and reports, that a short swipe opens
 * nothing, and that taps and long presses reach the lists with the row (the row keeps its position
 * in its tag).
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeRowTest {

    /**
     * Key under which each row stores 7 and from which the listeners read it back, so a 7 in an
     * event shows the callback got this row.
     */
    private static final int TAG = 0x7f0f0001;

    private Activity activity;
    /**
     * Listeners append here in call order; each test instance starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** left menu 100px, right menu 120px, main view 80px high, as the row layouts hold them */
    private <T extends ViewGroup> T row(T row) {
        // Children are added in the order the tests index them: 0 left menu, 1 right menu, 2 main
        // view.
        row.addView(new View(activity), new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.MATCH_PARENT));
        row.addView(new View(activity), new ViewGroup.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
        row.addView(new FrameLayout(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80));
        row.setTag(TAG, 7);
        FrameLayout list = new FrameLayout(activity);
        list.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(list);
        // Layout must finish so the row has a width before any touch, because the open right menu
        // is placed at that width minus 120.
        shadowOf(Looper.getMainLooper()).idle();
        return row;
    }

    /**
     * Registers all four open callbacks plus the click and long-press listeners, each recording
     * its event name and, where it has one, the tag value.
     */
    private MySwipeLayout2 row2() {
        MySwipeLayout2 row = row(new MySwipeLayout2(activity));
        row.setOnOpenListener(new MySwipeLayout2.OnOpenListener() {
            @Override
            public void onOpenLeft(MySwipeLayout2 layout) {
                events.add("left " + layout.getTag(TAG));
            }

            @Override
            public void onOpenRight(MySwipeLayout2 layout) {
                events.add("right " + layout.getTag(TAG));
            }

            @Override
            public void onOpenEnd(MySwipeLayout2 layout) {
                events.add("end");
            }

            @Override
            public void onClose(MySwipeLayout2 layout) {
                events.add("close");
            }
        });
        row.setOnMainClickListener(new MySwipeLayout2.OnMainClickListener() {
            @Override
            public void onClick(View view) {
                events.add("click " + view.getTag(TAG));
            }
        });
        row.setOnLongClickListener(new MySwipeLayout2.OnLongClickListener() {
            @Override
            public void onLongClick(View view) {
                events.add("long " + view.getTag(TAG));
            }
        });
        return row;
    }

    private void touch(ViewGroup row, int action, float x, long downTime) {
        // y 40 is the middle of the 80 px main view. All events of one gesture share its downTime,
        // and metaState is 0.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, 40, 0);
        row.dispatchTouchEvent(event);
        event.recycle();
    }

    /** a finger drag from fromX to toX in ten steps, then the slide to the resting place */
    private void swipe(ViewGroup row, float fromX, float toX) {
        // Ten moves 16 ms apart, each a tenth of the distance; from 250 to 100 that is 15 px per
        // step.
        long down = SystemClock.uptimeMillis();
        touch(row, MotionEvent.ACTION_DOWN, fromX, down);
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            touch(row, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, down);
        }
        touch(row, MotionEvent.ACTION_UP, toX, down);
        // 100 steps of 16 ms give 1.6 s for the slide to finish, each step applied by the direct
        // computeScroll call.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            row.computeScroll();
        }
    }

    private void tap(ViewGroup row, long holdMillis) {
        long down = SystemClock.uptimeMillis();
        // Down and up use the same x, so the touch never counts as a drag; only the hold time
        // decides between tap and long press.
        touch(row, MotionEvent.ACTION_DOWN, 150, down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        touch(row, MotionEvent.ACTION_UP, 150, down);
        // the pressed state of a quick tap is cleared a moment after it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void swipeToTheLeftOpensTheRightMenuAndReportsItOnce() {
        MySwipeLayout2 row = row2();
        // 150 px to the left, more than the 120 px right menu.
        swipe(row, 250, 100);

        assertTrue(row.isOpen());
        // Ten move events still report the right side and the end of opening only once each.
        assertEquals("[right 7, end]", events.toString());
        View main = row.getChildAt(2);
        // The main view is pushed left by the full 120 px, and the right menu's right edge lines
        // up with the row's.
        assertEquals(-120, main.getLeft());
        assertEquals(row.getWidth() - 120, row.getChildAt(1).getLeft());

        // a tap on an open row closes it instead of opening the action
        tap(row, 50);
        assertFalse(row.isOpen());
        // Only close is added; the tap reports no click.
        assertEquals("[right 7, end, close]", events.toString());
    }

    @Test
    public void swipeToTheRightOpensTheLeftMenuAndResetClosesIt() {
        MySwipeLayout2 row = row2();
        // 150 px to the right, more than the 100 px left menu.
        swipe(row, 50, 200);
        assertEquals("[left 7, end]", events.toString());
        // The main view sits at 100, the left menu's full width.
        assertEquals(100, row.getChildAt(2).getLeft());

        // The loop below runs the slide back to 0 before the checks, and close is expected to be
        // reported once.
        row.reset();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            row.computeScroll();
        }
        assertFalse(row.isOpen());
        assertEquals(0, row.getChildAt(2).getLeft());
        assertEquals("[left 7, end, close]", events.toString());
    }

    @Test
    public void shortSwipeSlidesBackWithoutOpening() {
        MySwipeLayout2 row = row2();
        // 20px is less than 2/9 of the right menu's 120px
        swipe(row, 200, 180);
        assertFalse(row.isOpen());
        assertEquals(0, row.getChildAt(2).getLeft());
        // Not even close is reported, since the row never left its closed state.
        assertEquals("[]", events.toString());
    }

    @Test
    public void tapAndLongPressReachTheListWithTheRow() {
        MySwipeLayout2 row = row2();
        tap(row, 50);
        // 800 ms is past Android's long-press timeout and 50 ms well inside it; the events show a
        // long press does not also report a click.
        tap(row, 800);
        assertEquals("[click 7, long 7]", events.toString());
    }

    @Test
    public void homeRowOpensAndIsTappedTheSameWay() {
        final MySwipeLayout row = row(new MySwipeLayout(activity));
        row.setOnOpenListener(new MySwipeLayout.OnOpenListener() {
            @Override
            public void onOpenLeft(MySwipeLayout layout) {
                events.add("left");
            }

            @Override
            public void onOpenRight(MySwipeLayout layout) {
                events.add("right");
            }

            @Override
            public void onOpenEnd(MySwipeLayout layout) {
                // The open callbacks must receive the row itself.
                assertSame(row, layout);
                events.add("end");
            }

            @Override
            public void onClose(MySwipeLayout layout) {
                events.add("close");
            }
        });
        row.setOnMainClickListener(new MySwipeLayout.OnMainClickListener() {
            @Override
            public void onClick(View view) {
                events.add("click " + view.getTag(TAG));
            }
        });
        // A tap while the row is closed reaches the main click listener before any swipe.
        tap(row, 50);
        // 190 px to the left, well past the 120 px right menu.
        swipe(row, 250, 60);
        assertTrue(row.isOpen());
        assertEquals("[click 7, right, end]", events.toString());
    }

    /** The project lists' row (MySwipeLayout3) opens its right menu on a swipe that nothing inside the row takes. */
    @Test
    public void projectListRowOpensWhenNothingInItTakesTheTouch() {
        // it finds its three children only when its inflation ends, so it is made as LayoutInflater makes it
        MySwipeLayout3 row = row(new MySwipeLayout3(activity) {
            @Override
            public void onViewAdded(View child) {
                super.onViewAdded(child);
                // Three matches the three addView calls in row, so onFinishInflate runs once, just
                // after the main view is added.
                if (getChildCount() == 3) {
                    onFinishInflate();
                }
            }
        });
        // No listeners are set on this row, so only the open state and the view positions are
        // checked.
        swipe(row, 250, 100);
        assertTrue(row.isOpen());
        assertEquals(-120, row.getChildAt(2).getLeft());
        // Same layout as the MySwipeLayout2 case: main view at -120 and the right menu flush with
        // the row's right edge.
        assertEquals(row.getWidth() - 120, row.getChildAt(1).getLeft());
    }
}
