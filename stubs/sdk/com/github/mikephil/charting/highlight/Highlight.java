// Stand-in for MPAndroidChart's highlight (com.github.mikephil.charting.highlight.Highlight); the stand-in
// charts highlight nothing.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
