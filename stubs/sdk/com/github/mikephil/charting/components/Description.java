// Stand-in for MPAndroidChart's description text (com.github.mikephil.charting.components.Description); the
// stand-in charts draw none.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
