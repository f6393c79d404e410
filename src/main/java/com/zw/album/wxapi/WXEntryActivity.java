/*
 * Receives WeChat callbacks for login and share requests started elsewhere, on an empty screen
 * that closes without animation. A successful login exchanges the returned code for an access
 * token, then fetches the user's profile and posts it on EventBus as a WXUserInfoEvent before
 * finishing. A successful share tagged with the award transaction posts a MocShareWXSucEvent; a
 * response with any other error code just finishes the screen. Request subscriptions, fail tips
 * and close timers are gathered in disposableList and disposed in onDestroy.
 */
package com.zw.album.wxapi;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.normedex.network.base.ApiHelper;
import com.zw.album.event.WXUserInfoEvent;
import com.zw.album.utils.CollectionUtils;
import com.zw.album.utils.StringUtils;
import com.zw.album.utils.TipUtils;
import com.zw.album.views.map.moc.MocHelper;
import com.zw.album.views.map.moc.MocShareWXSucEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 微信登录回调
 */

public class WXEntryActivity extends QMUIActivity implements IWXAPIEventHandler {

    /**
     * Points at this instance so the anonymous observers can pass the activity to TipUtils and the
     * dialog builder, where plain this would be the observer.
     */
    public WXEntryActivity activity;
    /**
     * Collects request subscriptions, fail tips and close timers; onDestroy disposes each entry
     * that is not null or already disposed.
     */
    public List<Disposable> disposableList = new ArrayList<>();
    private IWXAPI api;
    /**
     * The current loading dialog, replaced on each showLoading call.
     */
    private QMUITipDialog loadingTipDialog;

    private static final String TAG = "WXEntryActivity";

    private static final String APP_ID = "YOUR_WECHAT_APP_ID"; // 填应用AppID
    private static final String APP_AppSecret = "YOUR_WECHAT_APP_SECRET";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        activity = this;

        super.onCreate(savedInstanceState);

        // An empty View as content: the screen exists only to receive the callback intent.
        setContentView(new View(this));

        //把状态栏设为浅色
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // Hands the launching intent to the SDK, which calls back onReq or onResp on this
        // activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void finish() {
        super.finish();
        Log.e("mk", "finish");
        // Passing 0 for both animations closes the screen without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK responses are inspected further; any other error code closes the screen at
        // once.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                SendAuth.Resp response = (SendAuth.Resp) resp;
                String code = response.code;
                // The one-time authorization code is exchanged for a token before any profile can
                // be read.
                getAccessToken(code);
            } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                SendMessageToWX.Resp response = (SendMessageToWX.Resp) resp;
                // Only a share whose transaction equals MocHelper.MOC_SHARE_AWARD_TRANSACTION
                // raises the success event; every successful share then closes the screen.
                if (StringUtils.equals(MocHelper.MOC_SHARE_AWARD_TRANSACTION, response.transaction)) {
                    EventBus.getDefault().post(new MocShareWXSucEvent());
                }
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops pending request callbacks and close timers from running against the
        // finished activity.
        for (int i = 0; i < CollectionUtils.size(disposableList); i++) {
            Disposable disposable = CollectionUtils.get(disposableList, i);
            if (disposable == null || disposable.isDisposed()) {
                continue;
            }
            disposable.dispose();
        }
    }


    private void getAccessToken(String code) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A call timeout of 0 turns off OkHttp's overall call limit, so each phase is bounded only
        // by its own 10000 ms (10 s) timeout.
        builder.callTimeout(0, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);

        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.e(TAG, message);
            }
        });
        // 请求地址与响应中含有密钥和令牌，不写入日志
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(logInterceptor);

        OkHttpClient client = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // The base URL can be replaced through the wechat.api.base system property; otherwise the
        // public WeChat API host is used.
        retrofitBuilder.baseUrl(System.getProperty("wechat.api.base", "https://api.weixin.qq.com/"));
        retrofitBuilder.client(client);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        Retrofit retrofit = retrofitBuilder.build();

        WXService mService = retrofit.create(WXService.class);

        // Grant type authorization_code tells the token endpoint that code is a login code; the
        // reply is read as a raw fastjson JSONObject.
        Observable<JSONObject> observable = mService.getAccessToken(APP_ID, APP_AppSecret, code, "authorization_code");
        ApiHelper.request(observable, new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposableList.add(d);
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                // An error reply carries errcode and errmsg in place of the token.
                if (jsonObject.getIntValue("errcode") != 0) {
                    // Routes the failure through the same onError path, which hides the dialog,
                    // shows the message and closes after 1500 ms.
                    onError(new Exception(jsonObject.getString("errmsg")));
                    return;
                }
                // A reply without errcode reads as 0 through getIntValue and so reaches this
                // point.
                String accessToken = jsonObject.getString("access_token");
                String refreshToken = jsonObject.getString("refresh_token");
                String unionId = jsonObject.getString("unionid");
                String openId = jsonObject.getString("openid");
                String scope = jsonObject.getString("scope");
                double expiresIn = jsonObject.getDouble("expires_in");
                // Chains the second request, using the token and openid from this reply.
                getWXUserInfo(accessToken, openId);
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                // Shows the error as a fail tip; its disposable joins the list so onDestroy
                // disposes it too.
                Disposable disposable = TipUtils.showFail(activity, e.getMessage());
                disposableList.add(disposable);
                // Closes the screen after 1500 ms, leaving the tip visible that long.
                disposableList.add(Observable.timer(1500, TimeUnit.MILLISECONDS).subscribe(aLong -> finish()));
            }

            @Override
            public void onComplete() {
            }
        });
        // The dialog opens right after the token request starts and stays until an error or the
        // end of the profile request.
        showLoading("正在登录");
    }

    private void getWXUserInfo(String accessToken, String openId) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.callTimeout(0, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);

        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.e(TAG, message);
            }
        });
        // 请求地址中含有令牌，不写入日志
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(logInterceptor);

        OkHttpClient client = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(System.getProperty("wechat.api.base", "https://api.weixin.qq.com/"));
        retrofitBuilder.client(client);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        Retrofit retrofit = retrofitBuilder.build();

        WXService mService = retrofit.create(WXService.class);
        // The lang argument is passed through unchanged, and Gson maps the reply onto WXUserInfo's
        // fields by name.
        ApiHelper.request(mService.getWXUserInfo(accessToken, openId, ""), new Observer<WXUserInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposableList.add(d);
            }

            @Override
            public void onNext(WXUserInfo wxUserInfo) {

                // Posts the profile on the default EventBus for subscribers elsewhere, then closes
                // this screen.
                EventBus.getDefault().post(new WXUserInfoEvent(wxUserInfo));
                finish();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                Disposable disposable = TipUtils.showFail(activity, e.getMessage());
                disposableList.add(disposable);
                disposableList.add(Observable.timer(1500, TimeUnit.MILLISECONDS).subscribe(aLong -> finish()));
            }

            @Override
            public void onComplete() {
                // Dismisses the dialog that getAccessToken opened.
                hideLoading();
            }
        });
    }

    public void showLoading(String showTips) {
        // Dismisses any earlier dialog first, so the field only ever refers to the newest one.
        hideLoading();
        loadingTipDialog = new QMUITipDialog.Builder(activity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(showTips)
                .create();
        loadingTipDialog.show();
    }

    public void hideLoading() {
        // Skips dismissal when no dialog was made yet or the activity is already destroyed.
        if (loadingTipDialog == null || isDestroyed()) {
            return;
        }
        loadingTipDialog.dismiss();
    }

}
