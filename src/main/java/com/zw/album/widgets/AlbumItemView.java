/*
 * Shows one thumbnail in a grid of a day's photos and videos, with a video marker and a duration
 * for videos. setData fills it from one record. When this is the sixth cell and the day holds more
 * than six items, the cell becomes a "+N" overflow tile. Each call sets each indicator's
 * visibility in both branches, so a reused view keeps nothing from its last record.
 */
package com.zw.album.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zw.album.R;
import com.zw.album.bean.AlbumRecordBean;
import com.zw.album.common.imageloader.ImageLoadUtils;
import com.zw.album.databinding.AlbumItemViewBinding;
import com.zw.album.utils.TimeDurationUtils;
import com.zw.album.views.baby.home.model.BabyAlbumViewModel;

public class AlbumItemView extends FrameLayout {

    /**
     * Most items shown for one day before the overflow count starts.
     */
    private static final int MAX_COUNT = 6;
    private AlbumItemViewBinding viewBinding;
    private BabyAlbumViewModel babyAlbumViewModel;
    private AlbumRecordBean bean;

    public AlbumItemView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AlbumItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AlbumItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Inflated without attaching, then added by hand as the only child.
        viewBinding = AlbumItemViewBinding.inflate(LayoutInflater.from(context), this, false);
        addView(viewBinding.getRoot());
    }

    public void setData(int position, BabyAlbumViewModel babyAlbumViewModel, AlbumRecordBean bean) {

        this.babyAlbumViewModel = babyAlbumViewModel;
        this.bean = bean;

        if (bean.isImage()) {
            viewBinding.imgVideoIcon.setVisibility(GONE);
            viewBinding.tvVideoDuration.setVisibility(GONE);

            ImageLoadUtils.show(bean.getNginxMiniUrl(), viewBinding.imgAlbum, R.drawable.placeholder_shape_dddddd);
        } else {
            viewBinding.imgVideoIcon.setVisibility(VISIBLE);
            viewBinding.tvVideoDuration.setVisibility(VISIBLE);

            ImageLoadUtils.show(bean.getNginxMiniUrl(), viewBinding.imgAlbum, R.drawable.placeholder_shape_dddddd);
            // video_duration is multiplied by 1000L to give the milliseconds getDurationFromMill
            // takes; the long factor keeps large values from overflowing int.
            viewBinding.tvVideoDuration.setText(TimeDurationUtils.getDurationFromMill(bean.video_duration * 1000L));
        }

        // Position 5 is the sixth cell counting from zero; e.g. 10 items give "+4", the items
        // beyond the six shown. The video icon is hidden under the label, but a video's duration
        // still shows.
        if (position == 5 && babyAlbumViewModel.daySimpleVM.getCount() > MAX_COUNT) {
            viewBinding.imgVideoIcon.setVisibility(GONE);
            viewBinding.tvMoreCount.setVisibility(VISIBLE);
            viewBinding.tvMoreCount.setText("+" + (babyAlbumViewModel.daySimpleVM.getCount() - MAX_COUNT));
        } else {
            viewBinding.tvMoreCount.setVisibility(GONE);
        }
    }
}
