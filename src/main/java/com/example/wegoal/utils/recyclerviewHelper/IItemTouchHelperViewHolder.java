/*
 * Callbacks a draggable row implements to change its look when it is picked up and when it is
 * dropped.
 */
package com.example.wegoal.utils.recyclerviewHelper;

/**
 * 可拖动的行: 开始拖动和放下时改变外观
 */
public interface IItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
