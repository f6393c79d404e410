package com.zw.album.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Helpers for sizing views in code.
 */
public class ViewUtils {

    /**
     * Sets width and height in pixels; -1 is MATCH_PARENT and -2 WRAP_CONTENT, as in LayoutParams.
     * A view without layout params gets new ones.
     */
    public static void setViewWH(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            // Plain ViewGroup.LayoutParams. The parent may replace them with its own type when the
            // view is added.
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        // setLayoutParams also requests a new layout, so the change shows even when lp was edited
        // in place.
        view.setLayoutParams(lp);
    }
}
