/*
 * Frame layout that keeps a fixed ratio of width to height, read from XML attributes or set later
 * with setAspectRatio. By default it takes the width it is offered and derives the height. When
 * fixDirection is nonzero it takes the height instead and derives the width.
 */
package com.zw.album.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zw.album.R;

public class ScaleFrameLayout extends FrameLayout {

    private float widthScale = 1;
    private float heightScale = 1;
    private int fixDirection = 0;

    public ScaleFrameLayout(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public ScaleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public ScaleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScaleFrameLayout, defStyle, defStyleRes);
        widthScale = a.getFloat(R.styleable.ScaleFrameLayout_widthScale, 1);
        heightScale = a.getFloat(R.styleable.ScaleFrameLayout_heightScale, 1);

        fixDirection = a.getInt(R.styleable.ScaleFrameLayout_fixDirection, 0);

        // A zero scale from XML would divide by zero in onMeasure, so it falls back to 1.
        if (widthScale == 0) widthScale = 1;
        if (heightScale == 0) heightScale = 1;
        a.recycle();
    }

    public void setAspectRatio(float width, float height) {

        widthScale = width;
        heightScale = height;

        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The derived spec keeps the incoming mode. Example: width 1080 with widthScale 16 and
        // heightScale 9 gives a height of 1080 * 9 / 16 = 607.5, cut to 607 by the int cast.
        if (fixDirection == 0) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * heightScale / widthScale), MeasureSpec.getMode(heightMeasureSpec)));
        } else {
            // The mirror case: height 900 with a 4:3 ratio gives a width of 900 * 4 / 3 = 1200.
            super.onMeasure(MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(heightMeasureSpec) * widthScale / heightScale), MeasureSpec.getMode(widthMeasureSpec)), heightMeasureSpec);
        }
    }
}
