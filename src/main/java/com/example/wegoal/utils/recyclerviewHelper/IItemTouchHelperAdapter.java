package com.example.wegoal.utils.recyclerviewHelper;

/**
 * 可拖动排序的列表 Adapter
 */
public interface IItemTouchHelperAdapter {
    /**
     * 一行被拖过另一行时调用, Adapter 交换两行的数据并刷新
     */
    void onItemMove(int fromPosition, int toPosition);
}
