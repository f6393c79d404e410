/*
 * Sends user feedback to the account service's report call. The text comes from the feedback
 * field, with a contact and an identifier that depend on whether a user is logged in. A loading
 * indicator covers the request, and both callbacks clear it. On success a tip is shown and the
 * screen closes 1.5 s later. Each Disposable made here goes into the base class's disposableList.
 */
package com.zw.album.views.mine;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.normedex.network.base.ApiHelper;
import com.normedex.network.beans.BaseResponse;
import com.normedex.network.errorhandler.ResponseThrowable;
import com.normedex.network.observer.BaseObserver;
import com.zw.album.api.AlbumNetWorkApi;
import com.zw.album.app.ZWApplication;
import com.zw.album.app.provider.UserProvider;
import com.zw.album.base.BaseZWActivity;
import com.zw.album.databinding.ReportActivityBinding;
import com.zw.album.utils.StringUtils;
import com.zw.album.utils.TipUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ReportActivity extends BaseZWActivity<ReportActivityBinding> {
    @Override
    public ReportActivityBinding getViewBinding() {
        return ReportActivityBinding.inflate(inflater);
    }

    /**
     * Only the submit button is wired to this listener, and any other view is ignored.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == viewBinding.btnSubmit) {
                doSubmit();
            }
        }
    };

    @Override
    protected void initView() {
        viewBinding.titleBar.setOnBackClickListener(onBackClickListener);
        viewBinding.titleBar.setTitle("用户反馈");
        viewBinding.titleBar.showDividerLine();

        viewBinding.btnSubmit.setOnClickListener(onClickListener);
    }

    private void doSubmit() {
        // An empty feedback text stops here, before showLoading, so there is no indicator to hide
        // on this path.
        if (StringUtils.isEmpty(viewBinding.edtReport.getText().toString())) {
            TipUtils.showFail(this, "请输入反馈的具体内容");
            return;
        }

        showLoading("正在提交");
        String contact = viewBinding.edtContact.getText().toString();
        // An empty contact field falls back to the logged-in user's phone number, or to an empty
        // string when nobody is logged in. A typed contact is always sent as typed.
        if (StringUtils.isEmpty(contact)) {
            if (UserProvider.getInst().isLogin()) {
                contact = UserProvider.getInst().getCurrentUser().user.phoneNumber;
            } else {
                contact = "";
            }
        }

        // A logged-in user is identified by user id. Otherwise the Baidu StatService test device
        // id for the application is used.
        String deviceId;
        if (UserProvider.getInst().isLogin()) {
            deviceId = UserProvider.getInst().getUserId();
        } else {
            deviceId = StatService.getTestDeviceId(ZWApplication.getInstance());
        }
        String report = viewBinding.edtReport.getText().toString();

        ApiHelper.request(AlbumNetWorkApi.getAccountService().report(contact, deviceId, report),
                new BaseObserver<BaseResponse<Void>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // The network subscription is kept in disposableList alongside the timers
                        // and tips created on this screen.
                        disposableList.add(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<Void> response) {
                        hideLoading();
                        reportSuccess(response);
                    }

                    @Override
                    public void onFailure(ResponseThrowable throwable) {
                        hideLoading();

                        // The failure tip shows the throwable's string form, and the Disposable
                        // that showSuccess/showFail returns is kept too.
                        disposableList.add(TipUtils.showFail(ReportActivity.this, throwable.toString()));
                    }
                });
    }

    private void reportSuccess(BaseResponse<Void> response) {
        disposableList.add(TipUtils.showSuccess(this, response.message));
        // Waits 1500 ms, then switches to the main thread to call finish. The isDestroyed check
        // skips finish when the screen has already gone, for example after the user pressed back
        // during the delay.
        Disposable disposable = Observable.timer(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (!isDestroyed()) {
                            finish();
                        }
                    }
                });
        disposableList.add(disposable);
    }

    @Override
    protected void loadData() {

    }
}
