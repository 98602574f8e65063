// Stand-in for MPAndroidChart's entry (com.github.mikephil.charting.data.Entry): one point.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class Entry {

    private final float x;
    private final float y;

    /**
     * Drops the icon, which MPAndroidChart's Entry keeps.
     */
    public Entry(float x, float y, Drawable icon) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
