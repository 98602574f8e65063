// Stand-in for MPAndroidChart's fill formatter (com.github.mikephil.charting.formatter.IFillFormatter); the
// stand-in LineChart draws no fills.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public interface IFillFormatter {
    float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider);
}
