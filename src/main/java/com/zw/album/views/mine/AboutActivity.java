/*
 * Shows the About page: a title bar with back handling, the installed app version from
 * QMUIPackageHelper, and a button that opens ReportActivity; loadData is empty, so nothing is
 * fetched.
 */
package com.zw.album.views.mine;

import android.view.View;

import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.zw.album.base.BaseZWActivity;
import com.zw.album.databinding.AboutActivityBinding;
import com.zw.album.utils.ActivityLaunchUtils;

/**
 * 关于：应用图标、版本号，以及进入用户反馈的入口。
 */
public class AboutActivity extends BaseZWActivity<AboutActivityBinding> {

    @Override
    public AboutActivityBinding getViewBinding() {
        return AboutActivityBinding.inflate(inflater);
    }

    @Override
    protected void initView() {
        viewBinding.titleBar.setOnBackClickListener(onBackClickListener);
        viewBinding.titleBar.setTitle("关于");
        viewBinding.titleBar.showDividerLine();

        // The version text is read from the package info each time the page is built, so it tracks
        // the installed build.
        viewBinding.tvVersion.setText(QMUIPackageHelper.getAppVersion(this));

        viewBinding.btnToReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLaunchUtils.launch(activity, ReportActivity.class);
            }
        });
    }

    @Override
    protected void loadData() {

    }
}
