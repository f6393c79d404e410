/*
 * Shows a splash screen with the app version and a skip label, and refreshes the user provider. A
 * one-second interval counts currentTime down from SHOW_TIME and opens HomeActivity when it
 * reaches zero. Tapping the label opens it at once. The tick, the tap and onDestroy all share the
 * single disposable field, and each of them disposes it.
 */
package com.zw.album.views.splash;

import android.view.View;

import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.zw.album.app.provider.UserProvider;
import com.zw.album.base.BaseZWActivity;
import com.zw.album.databinding.SplashActivityBinding;
import com.zw.album.utils.ActivityLaunchUtils;
import com.zw.album.views.home.HomeActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseZWActivity<SplashActivityBinding> {
    /**
     * The countdown length in seconds. The ticks at 1 s, 2 s and 3 s set the label to 2, 1 and 0,
     * and the third tick navigates.
     */
    private static final int SHOW_TIME = 3;
    private long currentTime = SHOW_TIME;
    private Disposable disposable;

    @Override
    public SplashActivityBinding getViewBinding() {
        return SplashActivityBinding.inflate(inflater);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == viewBinding.tvTimeSecond) {
                // disposable stays null until loadData subscribes, so a tap before that only
                // navigates.
                if (disposable != null) {
                    disposable.dispose();
                }
                toNextPage();
            }
        }
    };

    @Override
    protected void initView() {
        viewBinding.tvTimeSecond.setOnClickListener(onClickListener);
        UserProvider.getInst().refresh();

        viewBinding.tvVersion.setText(QMUIPackageHelper.getAppVersion(this));
    }

    @Override
    protected void loadData() {
        disposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        --currentTime;
                        String skipText = String.format("跳过(%ds)", currentTime);
                        viewBinding.tvTimeSecond.setText(skipText);
                        if (currentTime <= 0) {
                            // Removing the listener stops a tap that arrives after the countdown
                            // ends from launching HomeActivity a second time.
                            viewBinding.tvTimeSecond.setOnClickListener(null);
                            toNextPage();
                            // Stops further ticks, so currentTime does not go negative and
                            // toNextPage is not called again before onDestroy runs.
                            disposable.dispose();
                        }
                    }
                });
    }

    /**
     * finish after launching takes the splash off the back stack, so pressing back from
     * HomeActivity does not return here.
     */
    private void toNextPage() {
        ActivityLaunchUtils.launch(this, HomeActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers leaving the screen mid-countdown, so no tick runs against a destroyed activity.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
