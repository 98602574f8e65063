/*
 * Callback through which a row asks the screen to start dragging its view holder.
 */
package com.example.wegoal.utils.recyclerviewHelper;

import android.support.v7.widget.RecyclerView;

/**
 * 行请求开始拖动 (长按时), 由页面交给 ItemTouchHelper.startDrag
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
