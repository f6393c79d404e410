/*
 * Binds the invite row and its upload progress panel. A tap sends a signed-out user to login, a
 * user with no baby to adding one, and otherwise opens the invite screen for this row's baby. The
 * panel is read from the OssUploader singleton when data is bound and again on each upload
 * progress or completion event received while attached.
 */
package com.zw.album.views.baby.home.adapter;

import android.view.View;

import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.zw.album.app.provider.BabyProvider;
import com.zw.album.app.provider.UserProvider;
import com.zw.album.common.uploader.album.OssStatus;
import com.zw.album.common.uploader.album.OssUploader;
import com.zw.album.databinding.BabyItemInviteBinding;
import com.zw.album.event.UploadCompleteEvent;
import com.zw.album.event.UploadProgressEvent;
import com.zw.album.utils.ActivityLaunchUtils;
import com.zw.album.utils.ToastUtils;
import com.zw.album.views.account.LoginActivity;
import com.zw.album.views.baby.add.AddBabyActivity;
import com.zw.album.views.baby.home.model.BabyInviteViewModel;
import com.zw.album.views.invite.InviteActivity;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BabyInviteViewHolder extends BabyBaseViewHolder<BabyItemInviteBinding, BabyInviteViewModel> {
    public BabyInviteViewHolder(BabyItemInviteBinding viewBinding) {
        super(viewBinding);
    }

    @Override
    public void setData(BabyInviteViewModel viewModel) {
        super.setData(viewModel);

        // Login is checked before the baby lookup; the lambda reads viewModel at click time.
        this.viewBinding.tvInvite.setOnClickListener(v -> {
            if (!UserProvider.getInst().isLogin()) {
                ActivityLaunchUtils.launch(v.getContext(), LoginActivity.class);
                return;
            }
            if (BabyProvider.getInst().findTop() == null) {
                ToastUtils.show("请先创建自己的宝宝");
                ActivityLaunchUtils.launch(v.getContext(), AddBabyActivity.class);
            } else {
                InviteActivity.launch(v.getContext(), this.viewModel.babyRelationVM);
            }
        });

        refreshUploadUI();
    }

    private void refreshUploadUI() {
        // The panel shows only during UPLOADING; any other status hides it.
        if (OssUploader.getInst().getStatus() == OssStatus.UPLOADING) {
            this.viewBinding.layoutUploadProgress.setVisibility(View.VISIBLE);
            // A positive remainTaskCount shows how many records wait; otherwise a general
            // uploading text is shown.
            if (OssUploader.getInst().remainTaskCount > 0) {
                String remain = String.format(Locale.getDefault(), "%d条记录正在等待...", OssUploader.getInst().remainTaskCount);
                this.viewBinding.tvRemain.setText(remain);
            } else {
                this.viewBinding.tvRemain.setText("正在上传...");
            }
            // The float cast avoids integer division: 3 of 8 gives 37.5, rounded to 38; with
            // totalSize 0 the result is NaN or infinity, which Math.round turns into 0 or
            // Integer.MAX_VALUE.
            int progress = Math.round(OssUploader.getInst().currentSize / (float)OssUploader.getInst().totalSize * 100);
            this.viewBinding.progressBar.setProgress(progress, false);
            // The bar's label is the value with a percent sign, e.g. 38%.
            this.viewBinding.progressBar.setQMUIProgressBarTextGenerator(new QMUIProgressBar.QMUIProgressBarTextGenerator() {
                @Override
                public String generateText(QMUIProgressBar progressBar, int value, int maxValue) {
                    return value + "%";
                }
            });
        } else {
            this.viewBinding.layoutUploadProgress.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadProgressEvent event) {
        // Event contents are unused; the state is reread from the uploader.
        refreshUploadUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadCompleteEvent event) {
        refreshUploadUI();
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        super.onViewAttachedToWindow(v);
        // Registered only while attached, so off-screen rows skip upload events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        super.onViewDetachedFromWindow(v);
        EventBus.getDefault().unregister(this);
    }
}
