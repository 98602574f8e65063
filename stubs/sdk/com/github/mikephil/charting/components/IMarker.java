// Stand-in for MPAndroidChart's marker type (com.github.mikephil.charting.components.IMarker); the stand-in
// charts highlight nothing, so no marker is shown.
package com.github.mikephil.charting.components;

public interface IMarker {
}
