/*
 * Image tile in the day grid. It shows the thumbnail and decides whether this tile acts as the
 * "+N" load-more tile or opens the detail view. The decision uses the loaded list size and the day
 * total from babyAlbumViewModel.daySimpleVM, so both must be set before setData runs.
 */
package com.zw.album.views.album.vh;

import android.view.View;

import com.zw.album.R;
import com.zw.album.common.imageloader.ImageLoadUtils;
import com.zw.album.databinding.DayItemImageVhBinding;
import com.zw.album.utils.CollectionUtils;
import com.zw.album.views.album.model.DayAlbumRecordVM;
import com.zw.album.views.baby.home.model.BabyAlbumViewModel;

import java.util.List;

public class DayRecordImageVh extends AbsDayRecordVh<DayItemImageVhBinding> {

    public DayRecordImageVh(DayItemImageVhBinding viewBinding) {
        super(viewBinding);
    }

    @Override
    public void setData(
            BabyAlbumViewModel babyAlbumViewModel,
            List<DayAlbumRecordVM> dataList,
            DayAlbumRecordVM vm, int position
    ) {
        // Must come first, because showMoreCountUI reads the fields this call stores.
        super.setData(babyAlbumViewModel,dataList, vm,position);
        // 显示图片
        ImageLoadUtils.show(vm.recordBean.getNginxMiniUrl(), viewBinding.imgImage, R.drawable.placeholder_shape_dddddd);

        showMoreCountUI();
    }

    private void showMoreCountUI() {
        // Only the last loaded tile turns into "+N", and only while fewer items are loaded than
        // the day total. For example, with 12 loaded and a total of 30, position 11 shows "+18".
        // An empty list has no matching position.
        if (position == CollectionUtils.size(dataList) - 1 &&
                CollectionUtils.size(dataList) < babyAlbumViewModel.daySimpleVM.getCount()) {

            viewBinding.tvMoreCount.setVisibility(View.VISIBLE);
            int moreCount = babyAlbumViewModel.daySimpleVM.getCount() - CollectionUtils.size(dataList);
            viewBinding.tvMoreCount.setText("+" + moreCount);
            // Tapping asks the listener for more records, passing this item.
            viewBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadMore(vm);
                }
            });
        } else {
            // Both branches reset visibility and the click listener, because recycled holders may
            // carry the other state.
            viewBinding.tvMoreCount.setVisibility(View.GONE);
            viewBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewDetail(dataList, position );
                }
            });
        }
    }
}
