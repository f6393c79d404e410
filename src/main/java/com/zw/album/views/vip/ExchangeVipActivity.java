/*
 * Transfers membership from an old account ID to the logged-in account. doExchange checks the
 * trimmed input and the login state, then calls exchangeVip. On success it shows the server's
 * message, refreshes the user and finishes after a delay; a failure only shows a tip.
 */
package com.zw.album.views.vip;

import android.view.View;

import com.normedex.network.base.ApiHelper;
import com.normedex.network.beans.BaseResponse;
import com.normedex.network.errorhandler.ResponseThrowable;
import com.normedex.network.observer.BaseObserver;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.zw.album.api.AlbumNetWorkApi;
import com.zw.album.app.provider.UserProvider;
import com.zw.album.base.BaseZWActivity;
import com.zw.album.databinding.ExchangeVipActivityBinding;
import com.zw.album.utils.StringUtils;
import com.zw.album.utils.ThreadUtils;
import com.zw.album.utils.TipUtils;

import io.reactivex.disposables.Disposable;

/**
 * 会员兑换：输入旧账号的用户ID，把其会员转到当前账号；成功后刷新用户信息并关闭页面。
 */
public class ExchangeVipActivity extends BaseZWActivity<ExchangeVipActivityBinding> {

    @Override
    public ExchangeVipActivityBinding getViewBinding() {
        return ExchangeVipActivityBinding.inflate(inflater);
    }

    @Override
    protected void initView() {
        viewBinding.titleBar.setOnBackClickListener(onBackClickListener);
        viewBinding.titleBar.setTitle("会员兑换");
        viewBinding.titleBar.showDividerLine();

        viewBinding.btnExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doExchange();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard that the ID field may still have open while the page is
        // destroyed.
        QMUIKeyboardHelper.hideKeyboard(viewBinding.edtOldUserId);
    }

    private void doExchange() {
        // Trimmed, so an ID of only spaces counts as empty and is rejected before the login check.
        String oldUserId = viewBinding.edtOldUserId.getText().toString().trim();
        if (StringUtils.isEmpty(oldUserId)) {
            TipUtils.showFail(activity, "请输入旧账号ID");
            return;
        }
        if (!UserProvider.getInst().isLogin()) {
            TipUtils.showFail(activity, "请先登录");
            return;
        }

        ApiHelper.request(AlbumNetWorkApi.getOrderService().exchangeVip(oldUserId),
                new BaseObserver<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Kept in disposableList together with the tips' disposables.
                        disposableList.add(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        hideLoading();
                        disposableList.add(TipUtils.showSuccess(activity, response.message));
                        // 刷新用户信息（会员类型、到期时间）
                        UserProvider.getInst().refresh();
                        // The 1500 ms delay leaves the success tip on screen before closing; the
                        // isDestroyed check skips finish if the page was already closed meanwhile.
                        ThreadUtils.postUIDelay(1500, new Runnable() {
                            @Override
                            public void run() {
                                if (!isDestroyed()) finish();
                            }
                        });
                    }

                    @Override
                    public void onFailure(ResponseThrowable e) {
                        hideLoading();
                        disposableList.add(TipUtils.showFail(activity, e.toString()));
                    }
                });
        // The loading dialog is closed on both outcomes.
        showLoading("正在兑换");
    }
}
