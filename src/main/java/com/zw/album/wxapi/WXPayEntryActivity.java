/*
 * Receives the WeChat payment result and reports it to the album server. On a successful payment
 * it sends the prepay id to the order service's wxpayComplete call with a loading dialog shown. A
 * server success posts a VipBuySuccessEvent and refreshes the user. Either server outcome shows a
 * tip and closes the screen 1500 ms later. A failed payment shows a toast and closes at once.
 */
package com.zw.album.wxapi;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.normedex.network.base.ApiHelper;
import com.normedex.network.beans.BaseResponse;
import com.normedex.network.errorhandler.ResponseThrowable;
import com.normedex.network.observer.BaseObserver;
import com.zw.album.api.AlbumNetWorkApi;
import com.zw.album.app.provider.UserProvider;
import com.zw.album.event.VipBuySuccessEvent;
import com.zw.album.utils.TipUtils;
import com.zw.album.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends QMUIActivity implements IWXAPIEventHandler {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID"; // 填应用AppID
    public WXPayEntryActivity activity;
    public List<Disposable> disposableList = new ArrayList<>();
    private IWXAPI api;
    private QMUITipDialog loadingTipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        activity = this;

        super.onCreate(savedInstanceState);

        // requestWindowFeature is called before setContentView, the order Android requires for
        // window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(new View(this));

        //把状态栏设为浅色
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void finish() {
        super.finish();
        Log.e("mk", "finish");
        overridePendingTransition(0, 0);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only responses whose type equals 5 are handled; any other type is ignored here.
        if (resp.getType() == 5) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                //支付成功
                ToastUtils.show("支付成功");
                PayResp payResp = (PayResp) resp;
                String prepayId = payResp.prepayId;
                Map<String, String> map = new HashMap<>();
                // The prepay id is the only parameter, sent under the key prepareId.
                map.put("prepareId", prepayId);
                paySuccess(map);
            } else {
                //支付失败
                ToastUtils.show("支付失败");
                finish();
            }
        }
    }

    private void paySuccess(Map<String, String> params) {

        ApiHelper.request(AlbumNetWorkApi.getOrderService().wxpayComplete(params), new BaseObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {

                hideLoading();

                // Shows the server's message as a success tip.
                TipUtils.showSuccess(activity, response.message);

                EventBus.getDefault().post(new VipBuySuccessEvent());

                // 刷新用户信息
                UserProvider.getInst().refresh();

                Disposable disposable = Observable.timer(1500, TimeUnit.MILLISECONDS).subscribe(aLong -> {
                    // The timer can fire after the screen is gone, so it returns without finishing
                    // once the activity is destroyed.
                    if (isDestroyed()) {
                        return;
                    }
                    finish();
                });

                disposableList.add(disposable);
            }

            @Override
            public void onFailure(ResponseThrowable throwable) {

                hideLoading();

                TipUtils.showFail(activity, throwable.getMessage());

                Disposable disposable = Observable.timer(1500, TimeUnit.MILLISECONDS).subscribe(aLong -> {
                    if (isDestroyed()) {
                        return;
                    }
                    finish();
                });

                disposableList.add(disposable);
            }
        });

        // Shown right after the request starts; both callbacks hide it before their tip appears.
        showLoading("支付成功，正在处理订单");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog still held when the screen is destroyed.
        if (loadingTipDialog != null) {
            loadingTipDialog.dismiss();
        }
    }

    public void showLoading(String showTips) {
        hideLoading();
        // The builder gets the activity field, set in onCreate before any dialog can be built.
        loadingTipDialog = new QMUITipDialog.Builder(activity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(showTips)
                .create();
        loadingTipDialog.show();
    }

    public void hideLoading() {
        // Skips dismissal when no dialog exists yet or the activity is already destroyed.
        if (loadingTipDialog == null || isDestroyed()) {
            return;
        }
        loadingTipDialog.dismiss();
    }
}
