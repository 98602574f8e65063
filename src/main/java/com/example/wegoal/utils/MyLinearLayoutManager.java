/*
 * A LinearLayoutManager whose layout pass catches IndexOutOfBoundsException, prints it and leaves
 * the list as it was until the next layout.
 */
package com.example.wegoal.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 列表的LinearLayoutManager：数据在布局过程中被改动时(列表和adapter的数据不一致)
 * RecyclerView会抛IndexOutOfBoundsException，这里吞掉它，等下一次notify再重新布局
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only this exception type is caught; any other RuntimeException thrown during layout
            // still propagates.
            e.printStackTrace();
        }
    }
}
