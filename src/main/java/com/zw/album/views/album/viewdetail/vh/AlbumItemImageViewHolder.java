/*
 * Shows one image record at full size. Each bind shows a spinner and asks ImageLoadUtils to load
 * the record's full URL, along with its mini URL and a placeholder. The spinner is hidden when the
 * load succeeds or fails, so it never stays up after a finished load.
 */
package com.zw.album.views.album.viewdetail.vh;

import android.graphics.Bitmap;
import android.view.View;

import com.zw.album.R;
import com.zw.album.common.imageloader.ImageLoadUtils;
import com.zw.album.common.imageloader.ImageLoaderListener;
import com.zw.album.databinding.AlbumDetailItemImageBinding;
import com.zw.album.views.album.model.DayAlbumRecordVM;

/**
 * @description Image
 */
public class AlbumItemImageViewHolder extends AlbumItemViewHolder<AlbumDetailItemImageBinding> {
    public AlbumItemImageViewHolder(AlbumDetailItemImageBinding viewBinding) {
        super(viewBinding);
    }

    @Override
    public void setData(DayAlbumRecordVM vm) {
        // super stores the record before loading begins.
        super.setData(vm);
        showLoadingUI();
        ImageLoadUtils.showDetail(vm.recordBean.getNginxUrl(), vm.recordBean.getNginxMiniUrl(), viewBind.imgImage,
                R.drawable.placeholder_shape_000, new ImageLoaderListener() {
                    @Override
                    public void OnImageLoaderSuccess(String url, Bitmap bitmap) {
                        hideLoadingUI();
                    }

                    @Override
                    public void OnImageLoaderFail(String url) {
                        hideLoadingUI();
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
