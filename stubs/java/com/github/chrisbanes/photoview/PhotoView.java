// Stand-in for PhotoView (com.github.chrisbanes:PhotoView is not served by a registry here).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The full-size image of an album page. The app only shows images in it, so it is a plain image
 * view; pinch zoom is not offered.
 */
public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
