/*
 * Passes the context and layout id straight to the charting library's MarkerView and adds no
 * drawing or content logic of its own.
 */
package com.example.wegoal.table.custom;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * 折线图的标记视图：用给定的布局(custom_marker_view)。
 * 图表关闭了触摸(MyInfoActivity: setTouchEnabled(false))，不会选中数据点，所以不需要刷新内容
 */
public class MyMarkerView extends MarkerView {

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
