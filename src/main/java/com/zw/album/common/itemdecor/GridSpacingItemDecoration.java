package com.zw.album.common.itemdecor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zw.album.utils.DimenUtil;

/**
 * Even gaps, in dp, between the cells of a GridLayoutManager list. Items spanning the whole row,
 * such as the day album's like and comment rows, keep their own layout and get no gap.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;

    public GridSpacingItemDecoration(Context context, int spanCount, int spacing) {
        this.spanCount = spanCount;
        // Given in dp, kept in px.
        this.spacing = DimenUtil.dp2px(context, spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Items under other layout managers get no offsets.
        if (!(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)
                || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // 占满整行的条目不留间距
        if (lp.getSpanSize() >= spanCount) {
            return;
        }
        int column = lp.getSpanIndex();
        // 每列分到相同的宽度：左边 column * spacing / spanCount，右边补足
        outRect.left = column * spacing / spanCount;
        // E.g. spacing 30px and 3 columns gives lefts 0, 10, 20 and rights 20, 10, 0. Every cell
        // loses 20px, and each gap between cells is 30px.
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position and keeps only the side offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Rows after the first get the gap above them.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        // Row 0 gets no top gap, so the grid starts flush with the list.
        if (layoutManager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) > 0) {
            outRect.top = spacing;
        }
    }
}
