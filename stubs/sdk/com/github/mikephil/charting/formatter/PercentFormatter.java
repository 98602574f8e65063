// Stand-in for MPAndroidChart's percent formatter (com.github.mikephil.charting.formatter.PercentFormatter).
package com.github.mikephil.charting.formatter;

import java.util.Locale;

/**
 * No grouping: 1234.5 gives "1234.5 %".
 */
public class PercentFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return String.format(Locale.US, "%.1f %%", value);
    }
}
