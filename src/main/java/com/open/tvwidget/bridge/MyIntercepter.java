/*
 * Cubic ease-out that returns 1 minus (1 minus input) cubed, so an input of 0.5 gives 0.875.
 */
package com.open.tvwidget.bridge;

import android.view.animation.Interpolator;

/**
 * 先快后慢的插值器
 */
public class MyIntercepter implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        float t = 1.0f - input;
        return 1.0f - t * t * t;
    }
}
