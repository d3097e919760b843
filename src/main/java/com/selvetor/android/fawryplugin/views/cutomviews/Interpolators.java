/*
 * Shared interpolator instances and a linear blend helper used by the label helper and the input
 * layout's animations.
 */
package com.selvetor.android.fawryplugin.views.cutomviews;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class Interpolators {
    static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    static final Interpolator FAST_OUT_SLOW_IN_INTERPOLATOR = new android.support.v4.view.animation.FastOutSlowInInterpolator();
    static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    /**
     * Example: lerp(16, 12, 0.25) = 16 + 0.25 * -4 = 15; fractions outside 0 to 1 extrapolate.
     */
    static float lerp(float startValue, float endValue, float fraction) {
        return startValue + (fraction * (endValue - startValue));
    }
}
