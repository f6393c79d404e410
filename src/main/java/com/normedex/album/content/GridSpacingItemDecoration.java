package com.normedex.album.content;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.normedex.album.viewmodel.AbsAlbumViewModel;

/**
 * Even gaps between the cells of the album grid, in pixels. Section headers, which span the whole
 * row, get no gap; each section's first row gets none above it, the header being there.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final AlbumContentAdapter adapter;

    public GridSpacingItemDecoration(int spanCount, int spacing, AlbumContentAdapter adapter) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The adapter position is NO_POSITION while the view is being removed, and it can run past
        // the data list; such views get no offsets.
        if (position == RecyclerView.NO_POSITION || position >= adapter.getItemCount()) {
            return;
        }
        AbsAlbumViewModel viewModel = adapter.getDataList().get(position);
        // Null entries and full-width section headers get no gap.
        if (viewModel == null || viewModel.itemViewType == AbsAlbumViewModel.ITEM_VIEW_TYPE_SECTION) {
            return;
        }
        // Each section starts a new row after its header, so the column follows from the offset:
        // the section's first item has offset 1.
        int column = Math.max(0, viewModel.offset2Section - 1) % spanCount;
        // 每列分到相同的宽度：左边 column * spacing / spanCount，右边补足
        outRect.left = column * spacing / spanCount;
        // Each cell loses the same width in total. With 3 columns and spacing 12: column 0 gets 0
        // and 8, column 1 gets 4 and 4, column 2 gets 8 and 0.
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Offsets 1 to spanCount form the section's first row, which sits under the header and
        // gets no top gap.
        if (viewModel.offset2Section > spanCount) {
            outRect.top = spacing;
        }
    }
}
