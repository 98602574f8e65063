// Stand-in for MPAndroidChart's value formatter (com.github.mikephil.charting.formatter.ValueFormatter): turns
// a value into its label (the stand-in LineChart labels its x axis with it).
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public abstract String getFormattedValue(float value);
}
