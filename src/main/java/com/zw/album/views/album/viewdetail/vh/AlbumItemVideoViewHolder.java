/*
 * Shows one video record as its cover picture, which loads like the image page with a spinner that
 * hides on success or failure. Tapping the page opens the video player for the record bound last.
 */
package com.zw.album.views.album.viewdetail.vh;

import android.graphics.Bitmap;
import android.view.View;

import com.zw.album.R;
import com.zw.album.common.imageloader.ImageLoadUtils;
import com.zw.album.common.imageloader.ImageLoaderListener;
import com.zw.album.common.videoplayer.VideoPlayerActivity;
import com.zw.album.databinding.AlbumDetailItemVideoBinding;
import com.zw.album.views.album.model.DayAlbumRecordVM;

/**
 * @description Video
 */
public class AlbumItemVideoViewHolder extends AlbumItemViewHolder<AlbumDetailItemVideoBinding> {
    public AlbumItemVideoViewHolder(AlbumDetailItemVideoBinding viewBinding) {
        super(viewBinding);
    }

    @Override
    public void setData(DayAlbumRecordVM vm) {
        super.setData(vm);
        showLoadingUI();
        // The cover uses the same full and mini URLs as the image page, with a trailing null
        // argument.
        ImageLoadUtils.showDetail(vm.recordBean.getNginxUrl(), vm.recordBean
                .getNginxMiniUrl(), viewBind.imgVideoCover,
                R.drawable.placeholder_shape_000, new ImageLoaderListener() {
                    @Override
                    public void OnImageLoaderSuccess(String url, Bitmap bitmap) {
                        hideLoadingUI();
                    }

                    @Override
                    public void OnImageLoaderFail(String url) {
                        hideLoadingUI();
                    }
                }, null);
        // The listener is set again on every bind and captures this bind's vm, so a recycled page
        // plays the record it now shows. The player gets the record's day as title, its full URL
        // as url and its mini URL as thumbnail.
        viewBind.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPlayerActivity.VideoInfo videoInfo = new VideoPlayerActivity.VideoInfo();
                videoInfo.title = vm.recordBean.day;
                videoInfo.url = vm.recordBean.getNginxUrl();
                videoInfo.thumbUrl = vm.recordBean.getNginxMiniUrl();
                VideoPlayerActivity.launch(v.getContext(), videoInfo);
            }
        });
    }

    /**
     * Visibility and the spinner's animation change together, so a hidden spinner is also stopped.
     */
    private void showLoadingUI() {
        viewBind.qmuiLoadingView.setVisibility(View.VISIBLE);
        viewBind.qmuiLoadingView.start();
    }

    private void hideLoadingUI() {
        viewBind.qmuiLoadingView.setVisibility(View.GONE);
        viewBind.qmuiLoadingView.stop();
    }

}
