// Stand-in for MPAndroidChart's chart component base (com.github.mikephil.charting.components.ComponentBase).
package com.github.mikephil.charting.components;

public class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
