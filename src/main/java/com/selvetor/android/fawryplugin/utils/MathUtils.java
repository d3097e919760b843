/*
 * Clamps a float into the range from min to max inclusive.
 */
package com.selvetor.android.fawryplugin.utils;

public class MathUtils {
    public static float clamp(float x, float min, float max) {
        if (x < min) return min;
        if (x > max) return max;
        return x;
    }

}
