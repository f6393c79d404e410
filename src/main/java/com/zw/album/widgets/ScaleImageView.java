/*
 * Image view whose height follows its width by a ratio from XML attributes or setAspectRatio.
 * Unlike ScaleFrameLayout it has no direction option and always fixes the width.
 */
package com.zw.album.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zw.album.R;

public class ScaleImageView extends AppCompatImageView {

    private float widthScale = 1;
    private float heightScale = 1;

    public ScaleImageView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScaleImageView, defStyle, defStyleRes);
        widthScale = a.getFloat(R.styleable.ScaleImageView_widthScale, 1);
        heightScale = a.getFloat(R.styleable.ScaleImageView_heightScale, 1);

        // A zero widthScale would divide by zero in onMeasure and a zero heightScale would give
        // zero height, so each falls back to 1.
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
        // The superclass result is then overwritten, using the width spec size rather than the
        // measured width; e.g. 720 with a 4:3 ratio gives a height of 720 * 3 / 4 = 540.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (width * heightScale / widthScale);
        setMeasuredDimension(width, height);
    }
}
