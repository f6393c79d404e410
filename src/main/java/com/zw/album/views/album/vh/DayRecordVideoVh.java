/*
 * Video tile in the day grid. It shows the cover and the formatted duration, then applies the same
 * "+N" load-more rule as the image tile. On the "+N" tile the play icon is hidden and a tap asks
 * for more records. Any other tile shows the icon and a tap opens the detail view at its position.
 * Both branches reset every view they change, so a recycled holder never keeps the other state.
 */
package com.zw.album.views.album.vh;

import android.view.View;

import com.zw.album.R;
import com.zw.album.common.imageloader.ImageLoadUtils;
import com.zw.album.databinding.DayItemVideoVhBinding;
import com.zw.album.utils.CollectionUtils;
import com.zw.album.utils.TimeDurationUtils;
import com.zw.album.views.album.model.DayAlbumRecordVM;
import com.zw.album.views.baby.home.model.BabyAlbumViewModel;

import java.util.List;

public class DayRecordVideoVh extends AbsDayRecordVh<DayItemVideoVhBinding> {
    public DayRecordVideoVh(DayItemVideoVhBinding viewBinding) {
        super(viewBinding);
    }

    @Override
    public void setData(
            BabyAlbumViewModel babyAlbumViewModel,
            List<DayAlbumRecordVM> dataList,
            DayAlbumRecordVM vm, int position
    ) {
        super.setData(babyAlbumViewModel,dataList, vm,position);
        // 显示封面图
        ImageLoadUtils.show(vm.recordBean.getNginxMiniUrl(), viewBinding.imgVideoCover, R.drawable.placeholder_shape_dddddd);
        // 视频时长
        long duration = vm.recordBean.video_duration;
        // video_duration is scaled by 1000 before it reaches getDurationFromMill, so 75 becomes
        // 75000. The multiplication is done in long, so it does not overflow an int.
        viewBinding.tvVideoDuration.setText(TimeDurationUtils.getDurationFromMill(duration * 1000));

        showMoreCountUI();
    }

    private void showMoreCountUI() {
        // For example, with 24 loaded and a total of 40, the tile at position 23 shows "+16"
        // instead of the play icon.
        if (position == CollectionUtils.size(dataList) - 1 &&
                CollectionUtils.size(dataList) < babyAlbumViewModel.daySimpleVM.getCount()) {
            viewBinding.imgVideoIcon.setVisibility(View.GONE);
            viewBinding.tvMoreCount.setVisibility(View.VISIBLE);
            int moreCount = babyAlbumViewModel.daySimpleVM.getCount() - CollectionUtils.size(dataList);
            viewBinding.tvMoreCount.setText("+" + moreCount);

            viewBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadMore(vm);
                }
            });
        } else {
            // Restores the play icon, which a recycled holder may have hidden while it was the
            // "+N" tile.
            viewBinding.imgVideoIcon.setVisibility(View.VISIBLE);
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
