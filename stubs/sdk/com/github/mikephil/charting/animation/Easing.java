// Stand-in for MPAndroidChart's easing functions (com.github.mikephil.charting.animation.Easing). The
// stand-in charts do not animate, so the functions only name themselves.
package com.github.mikephil.charting.animation;

public class Easing {

    public interface EasingFunction {
    }

    public static final EasingFunction EaseInOutQuad = new EasingFunction() {
    };
    public static final EasingFunction EaseInCubic = new EasingFunction() {
    };
}
