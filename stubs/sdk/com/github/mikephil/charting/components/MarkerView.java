// Stand-in for MPAndroidChart's marker view (com.github.mikephil.charting.components.MarkerView): a layout
// inflated into a RelativeLayout. The stand-in charts highlight nothing, so it is not shown.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;

public class MarkerView extends RelativeLayout implements IMarker {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void setChartView(Chart<?> chart) {
    }
}
