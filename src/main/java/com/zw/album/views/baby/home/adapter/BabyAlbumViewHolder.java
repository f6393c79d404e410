/*
 * Binds one day's album row: an age and date header, a photo/video count line, up to six
 * thumbnails across two rows, and a click that opens that day's album screen. While its view is
 * attached it listens for record deletions; for its own day it removes the record by id from the
 * bound model, lowers the matching count, and redraws. The model is edited in place, so the
 * adapter's list holds the updated records too.
 */
package com.zw.album.views.baby.home.adapter;

import android.view.View;

import com.zw.album.bean.AlbumRecordBean;
import com.zw.album.common.ZWHelper;
import com.zw.album.common.lang.Comparator2;
import com.zw.album.databinding.BabyItemAlbumBinding;
import com.zw.album.event.RecordDeleteEvent;
import com.zw.album.utils.ActivityLaunchUtils;
import com.zw.album.utils.CollectionUtils;
import com.zw.album.utils.StringUtils;
import com.zw.album.views.album.day.DayAlbumActivity;
import com.zw.album.views.baby.home.model.BabyAlbumViewModel;
import com.zw.album.widgets.AlbumItemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Album row for one day. It shows up to MAX_COUNT thumbnails in two rows of three, and keeps its
 * records and counts in step with deletions while attached.
 */
public class BabyAlbumViewHolder extends BabyBaseViewHolder<BabyItemAlbumBinding, BabyAlbumViewModel> {
    /**
     * Matches the length of albumItemViews; records past the sixth are not drawn.
     */
    private static final int MAX_COUNT = 6;
    private AlbumItemView[] albumItemViews;

    public BabyAlbumViewHolder(BabyItemAlbumBinding viewBinding) {
        super(viewBinding);
        // Array order is the slot index: slots 0 to 2 sit in the first row, 3 to 5 in layoutRow2.
        albumItemViews = new AlbumItemView[]{viewBinding.albumView1, viewBinding.albumView2, viewBinding.albumView3,
                viewBinding.albumView4, viewBinding.albumView5, viewBinding.albumView6};
    }

    @Override
    public void setData(BabyAlbumViewModel viewModel) {
        super.setData(viewModel);
        int count = CollectionUtils.size(this.viewModel.recordList);
        // Age is worked out for the row's day from the birthday, so the model needs babyRelationVM
        // and its babyBean.
        String age = ZWHelper.getAge(this.viewModel.day, this.viewModel.babyRelationVM.babyBean.birthday);
        this.viewBinding.tvAge.setText(age);
        this.viewBinding.tvDay.setText(this.viewModel.day);

        int imgCount = this.viewModel.daySimpleVM.imageCount;
        int videoCount = this.viewModel.daySimpleVM.videoCount;
        // Both counts above zero gives the combined text; imgCount 0 gives the video-only text,
        // even when videoCount is also 0; otherwise only photos are shown, e.g. 3 images and 0
        // videos.
        if (imgCount > 0 && videoCount > 0) {
            this.viewBinding.tvCount.setText(String.format("%d照片 ⦁ %d视频", imgCount, videoCount));
        } else if (imgCount == 0) {
            this.viewBinding.tvCount.setText(String.format("%d个视频", videoCount));
        } else {
            this.viewBinding.tvCount.setText(String.format("%d张照片", imgCount));
        }

        // Slots are reset on every bind because holders are recycled and may still show an earlier
        // day's thumbnails; INVISIBLE keeps each slot's space, so filled slots keep their grid
        // places.
        this.viewBinding.albumView1.setVisibility(View.INVISIBLE);
        this.viewBinding.albumView2.setVisibility(View.INVISIBLE);
        this.viewBinding.albumView3.setVisibility(View.INVISIBLE);
        // With 3 or fewer records the second row is GONE and takes no height; with 4 it is shown
        // and slots 5 and 6 stay invisible.
        if (count <= 3) {
            this.viewBinding.layoutRow2.setVisibility(View.GONE);
        } else {
            this.viewBinding.layoutRow2.setVisibility(View.VISIBLE);
            this.viewBinding.albumView4.setVisibility(View.INVISIBLE);
            this.viewBinding.albumView5.setVisibility(View.INVISIBLE);
            this.viewBinding.albumView6.setVisibility(View.INVISIBLE);
        }
        // Math.min keeps the index inside the six slots; 8 records fill slots 0 to 5.
        for (int i = 0; i < Math.min(count, MAX_COUNT); ++i) {
            AlbumRecordBean recordBean = CollectionUtils.get(this.viewModel.recordList, i);
            this.albumItemViews[i].setData(i, this.viewModel, recordBean);
            this.albumItemViews[i].setVisibility(View.VISIBLE);
        }

        // The listener reads the holder's viewModel at click time, so after rebinding it opens the
        // newly bound day.
        this.viewBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLaunchUtils.launch(DayAlbumActivity.createIntent(v.getContext(), BabyAlbumViewHolder.this.viewModel));
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        super.onViewAttachedToWindow(v);
        // Registration follows attach and detach, so only rows on screen react to deletions.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        super.onViewDetachedFromWindow(v);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecordDeleteEvent event) {
        // Only deletions from this row's day change the records and counts, but the row is
        // re-bound for every event.
        if (StringUtils.equals(event.recordBean.day, this.viewModel.day)) {
            // The comparator returns zero only for equal ids, so the record is matched by id, not
            // by identity.
            CollectionUtils.remove(this.viewModel.recordList, event.recordBean, new Comparator2<AlbumRecordBean, AlbumRecordBean>() {
                @Override
                public int compare(AlbumRecordBean recordBean, AlbumRecordBean deleted) {
                    return recordBean.id - deleted.id;
                }
            });
            // A record that is neither image nor video leaves both counts unchanged.
            if (event.recordBean.isImage()) {
                this.viewModel.daySimpleVM.imageCount--;
            } else if (event.recordBean.isVideo()) {
                this.viewModel.daySimpleVM.videoCount--;
            }
        }
        setData(this.viewModel);
    }
}
