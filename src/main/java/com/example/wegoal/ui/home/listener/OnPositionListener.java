/*
 * Single-method callback that hands an int list position to its implementer.
 */
package com.example.wegoal.ui.home.listener;

/**
 * 首页日历列表显示到第几项
 */
public interface OnPositionListener {
    void onPosition(int position);
}
