package com.zw.album.utils;

import android.content.Context;

/**
 * Unit conversion by the display density of the given context.
 */
public class DimenUtil {

    /**
     * Rounds to the nearest pixel, e.g. 10dp at density 2.75 gives 28px.
     */
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds the value. Without it, 27.5 would drop to 27.
        return (int) (dp * density + 0.5f);
    }
}
