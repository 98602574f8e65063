// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview.SwipeMenuListView), which no registry
// serves: a ListView in which a horizontal swipe on a row opens that row's menu. The menu is built by
// the creator and drawn over the row's right end (each item's background and icon); then
// onMenuOpen(position) is called. A touch anywhere or a change of the adapter's data closes it
// (onMenuClose(position)).
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }

    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private SwipeMenuCreator menuCreator;
    private OnMenuStateChangeListener stateListener;
    private ListAdapter observedAdapter;
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;
    private boolean swiping;
    private int openPosition = INVALID_POSITION;
    private View openRow;

    private final DataSetObserver closeOnChange = new DataSetObserver() {
        @Override
        public void onChanged() {
            closeMenu();
        }

        @Override
        public void onInvalidated() {
            closeMenu();
        }
    };

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        stateListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        closeMenu();
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(closeOnChange);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(closeOnChange);
        }
        super.setAdapter(adapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Any touch, even one on the drawn menu, closes it first, so no menu item can be
                // tapped; the library instead passes a tap on an item to its menu item click
                // listener.
                closeMenu();
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A horizontal swipe in either direction opens the menu here, while the library by
                // default opens it only on a swipe to the left.
                float dx = Math.abs(ev.getX() - downX);
                if (!swiping && downPosition != INVALID_POSITION && dx > touchSlop
                        && dx > Math.abs(ev.getY() - downY)) {
                    // The gesture is a swipe from here on: the row's press and the list's own
                    // handling are cancelled.
                    swiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    openMenu(downPosition);
                }
                break;
            default:
                break;
        }
        if (swiping) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                swiping = false;
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The row is not slid aside: the items are painted over its right end through the row's
     * overlay, whereas the library moves the row's content to show the menu.
     */
    private void openMenu(int position) {
        SwipeMenu menu = new SwipeMenu();
        if (menuCreator != null) {
            menuCreator.create(menu);
        }
        openPosition = position;
        openRow = getChildAt(position - getFirstVisiblePosition());
        if (openRow != null) {
            int right = openRow.getWidth();
            for (SwipeMenuItem item : menu.items) {
                int left = Math.max(0, right - item.width);
                if (item.background != null) {
                    item.background.setBounds(left, 0, right, openRow.getHeight());
                    openRow.getOverlay().add(item.background);
                }
                Drawable icon = item.icon != 0 ? ContextCompat.getDrawable(item.context, item.icon) : null;
                if (icon != null) {
                    int x = (left + right - icon.getIntrinsicWidth()) / 2;
                    int y = (openRow.getHeight() - icon.getIntrinsicHeight()) / 2;
                    icon.setBounds(x, y, x + icon.getIntrinsicWidth(), y + icon.getIntrinsicHeight());
                    openRow.getOverlay().add(icon);
                }
                right = left;
            }
        }
        if (stateListener != null) {
            stateListener.onMenuOpen(position);
        }
    }

    private void closeMenu() {
        if (openPosition == INVALID_POSITION) {
            return;
        }
        int position = openPosition;
        openPosition = INVALID_POSITION;
        if (openRow != null) {
            openRow.getOverlay().clear();
            openRow = null;
        }
        if (stateListener != null) {
            stateListener.onMenuClose(position);
        }
    }
}
