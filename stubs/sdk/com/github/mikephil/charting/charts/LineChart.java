// Stand-in for MPAndroidChart's line chart (com.github.mikephil.charting.charts.LineChart), which no registry
// serves: draws each data set as a line through its entries, with circles, in its colours, from 0 up
// to the left axis maximum (or the highest value), and the x axis labels from its formatter.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class LineChart extends Chart<LineData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LineData data = getData();
        if (data == null || data.getDataSetCount() == 0) {
            return;
        }
        // X runs from 0 to the largest x, and y from 0 (fixed by this stub's axis minimum) to the
        // top; the library fits both axes to the data's own minimum and maximum unless they are
        // set.
        float maxX = 0;
        float maxY = 0;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            for (Entry e : ((LineDataSet) data.getDataSetByIndex(i)).getValues()) {
                maxX = Math.max(maxX, e.getX());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (!Float.isNaN(axisLeft.getAxisMaximum())) {
            maxY = axisLeft.getAxisMaximum();
        }
        float minY = axisLeft.getAxisMinimum();
        float textSize = dp(10f);
        float pad = dp(16f);
        float left = pad;
        float right = getWidth() - pad;
        float top = pad;
        float bottom = getHeight() - pad - textSize * 1.5f;
        float xScale = maxX > 0 ? (right - left) / maxX : 0;
        float yScale = maxY > minY ? (bottom - top) / (maxY - minY) : 0;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = (LineDataSet) data.getDataSetByIndex(i);
            Path path = new Path();
            for (Entry e : set.getValues()) {
                float x = left + e.getX() * xScale;
                float y = bottom - (e.getY() - minY) * yScale;
                if (path.isEmpty()) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor(0));
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            for (Entry e : set.getValues()) {
                canvas.drawCircle(left + e.getX() * xScale, bottom - (e.getY() - minY) * yScale,
                        dp(set.getCircleRadius()), paint);
            }
        }
        // No y axis labels, grid lines or right axis are drawn here, though the library draws them
        // by default.
        ValueFormatter formatter = xAxis.getValueFormatter();
        if (xAxis.isEnabled()) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            for (Entry e : ((LineDataSet) data.getDataSetByIndex(0)).getValues()) {
                String label = formatter != null ? formatter.getFormattedValue(e.getX()) : String.valueOf(e.getX());
                canvas.drawText(label, left + e.getX() * xScale, getHeight() - pad, paint);
            }
        }
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    /**
     * Dragging, scaling and pinch zoom are not supported, so these setters do nothing.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }
}
