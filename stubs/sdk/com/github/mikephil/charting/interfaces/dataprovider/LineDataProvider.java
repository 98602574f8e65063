// Stand-in for MPAndroidChart's line chart type (com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider).
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider {
}
