package com.zw.album.utils;

import android.graphics.Color;

/**
 * Color arithmetic.
 */
public class ColorUtils {

    /**
     * Mixes each ARGB channel: ratio 0 gives from, 1 gives to, 0.5 the midpoint.
     */
    public static int blendColors(int from, int to, float ratio) {
        float inverseRatio = 1f - ratio;
        float a = Color.alpha(to) * ratio + Color.alpha(from) * inverseRatio;
        float r = Color.red(to) * ratio + Color.red(from) * inverseRatio;
        float g = Color.green(to) * ratio + Color.green(from) * inverseRatio;
        float b = Color.blue(to) * ratio + Color.blue(from) * inverseRatio;
        // The casts truncate: blending 0 and 255 at 0.5 gives 127, not 128.
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }
}
