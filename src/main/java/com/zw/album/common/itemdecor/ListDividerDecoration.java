/*
 * Draws a one-pixel light grey line under each RecyclerView child except the last one drawn, inset
 * 12dp on both sides.
 */
package com.zw.album.common.itemdecor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zw.album.utils.DimenUtil;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {


    private int marginLeftRight = 0;
    private int dividerHeight = 0;
    private Paint dividerPaint;


    public ListDividerDecoration(Context context) {
        marginLeftRight = DimenUtil.dp2px(context, 12);
        dividerHeight = 1;
        dividerPaint = new Paint();
        dividerPaint.setColor(0xffeeeeee);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Every item, including the last, reserves dividerHeight pixels below itself, even though
        // no line is drawn there.
        outRect.bottom = dividerHeight; //时时刻刻给view底部预留偏移的空间
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft() + marginLeftRight;
        // Both ends are pulled in by the parent's padding plus the margin, so the line width is
        // the parent width minus padding minus 24dp.
        int right = parent.getWidth() - parent.getPaddingRight() - marginLeftRight;
        // Stops at childCount - 1, so the last attached child, which is not always the last
        // adapter item, gets no line.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            c.drawRect(left, child.getBottom(), right, child.getBottom() + dividerHeight, dividerPaint);
        }

    }
}
