// Stand-in for MPAndroidChart's x axis (com.github.mikephil.charting.components.XAxis); the stand-in
// LineChart puts its labels at the bottom.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }
}
