// Stand-in for MPAndroidChart's pie chart (com.github.mikephil.charting.charts.PieChart), which no registry
// serves: draws one slice per entry of the first data set in its colour, with the entry labels, the
// hole and the centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class PieChart extends Chart<PieData> {

    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private boolean drawCenterText = true;
    private CharSequence centerText;
    private Typeface centerTextTypeface;
    private float rotationAngle = 270f;
    private int entryLabelColor = Color.WHITE;
    private Typeface entryLabelTypeface;
    private float entryLabelTextSize = 10f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieData data = getData();
        if (data == null || data.getDataSetCount() == 0) {
            return;
        }
        // Only slices and entry labels are drawn; the library also draws each slice's value as
        // text by default.
        PieDataSet set = data.getDataSetByIndex(0);
        List<PieEntry> entries = set.getValues();
        float total = 0;
        for (PieEntry e : entries) {
            total += e.getY();
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.8f;
        float inner = drawHole ? r * holeRadius / 100f : 0f;
        if (total > 0) {
            RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
            float angle = rotationAngle;
            for (int i = 0; i < entries.size(); i++) {
                float sweep = entries.get(i).getY() / total * 360f;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle, sweep, true, paint);
                String label = entries.get(i).getLabel();
                if (label != null) {
                    double mid = Math.toRadians(angle + sweep / 2);
                    float lr = (r + inner) / 2;
                    drawText(canvas, label, cx + lr * (float) Math.cos(mid), cy + lr * (float) Math.sin(mid),
                            entryLabelColor, entryLabelTypeface, dp(entryLabelTextSize));
                }
                angle += sweep;
            }
        }
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, inner, paint);
        }
        if (drawCenterText && centerText != null) {
            String[] lines = centerText.toString().split("\n");
            float size = dp(12f);
            float y = cy - (lines.length - 1) * size * 0.6f;
            for (String line : lines) {
                drawText(canvas, line, cx, y, Color.DKGRAY, centerTextTypeface, size);
                y += size * 1.2f;
            }
        }
    }

    private void drawText(Canvas canvas, String text, float x, float y, int color, Typeface typeface, float size) {
        paint.setColor(color);
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, y + size / 3, paint);
    }

    /**
     * Percent values are ignored here, since no value text is drawn.
     */
    public void setUsePercentValues(boolean enabled) {
    }

    /**
     * Extra offsets are ignored: the radius is always 80% of half the view's smaller side.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTextTypeface = typeface;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /**
     * No transparent circle is drawn around the hole, so its colour, alpha and radius are ignored.
     */
    public void setTransparentCircleColor(int color) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    /** In percent of the radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
        invalidate();
    }

    /** In degrees, clockwise from the right. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTypeface(Typeface typeface) {
        entryLabelTypeface = typeface;
    }

    /** In dp. */
    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    /**
     * Highlights are ignored, while the library draws the highlighted slices shifted outward.
     */
    public void highlightValues(Highlight[] highs) {
    }
}
