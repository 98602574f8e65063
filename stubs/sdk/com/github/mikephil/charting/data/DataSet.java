// Stand-in for MPAndroidChart's data set (com.github.mikephil.charting.data.DataSet): the entries of one series
// and their colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.Collections;
import java.util.List;

public class DataSet<E extends Entry> {

    private List<E> values;
    private List<Integer> colors = Collections.singletonList(Color.GRAY);

    public DataSet(List<E> values, String label) {
        this.values = values;
    }

    public List<E> getValues() {
        return values;
    }

    public void setValues(List<E> values) {
        this.values = values;
    }

    /** The stand-in keeps nothing derived from the entries. */
    public void notifyDataSetChanged() {
    }

    public void setDrawIcons(boolean enabled) {
    }

    public void setValueTextSize(float size) {
    }

    public void setColor(int color) {
        colors = Collections.singletonList(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /** The colour of entry index; the colours repeat when there are fewer. */
    public int getColor(int index) {
        return colors.isEmpty() ? Color.GRAY : colors.get(index % colors.size());
    }
}
