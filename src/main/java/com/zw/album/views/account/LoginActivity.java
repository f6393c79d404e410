/*
 * Runs the sign-in screen, with four ways in: phone plus SMS code, phone plus password, WeChat and
 * QQ. Each login or registration request reports success to loginSuccess, which shows the server
 * message and passes the returned user to ZWGlobal.login. Some server error codes instead start
 * account creation or open an unbind dialog. WeChat results come back as a WXUserInfoEvent on the
 * event bus. QQ results come back through onActivityResult into QQUIListener. Request
 * subscriptions go into disposableList, while the resend countdown is held alone in
 * intervalDisposable so it can be replaced and disposed in onDestroy.
 */
package com.zw.album.views.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.normedex.network.base.ApiHelper;
import com.normedex.network.beans.BaseResponse;
import com.normedex.network.errorhandler.ResponseThrowable;
import com.normedex.network.observer.BaseObserver;
import com.normedex.network.utils.DigestUtils;
import com.zw.album.R;
import com.zw.album.api.AlbumNetWorkApi;
import com.zw.album.app.ZWGlobal;
import com.zw.album.app.provider.GlobalCacheProvider;
import com.zw.album.base.BaseZWActivity;
import com.zw.album.bean.LoginUserBean;
import com.zw.album.databinding.AuthCodeLoginActivityBinding;
import com.zw.album.event.LoginEvent;
import com.zw.album.event.WXUserInfoEvent;
import com.zw.album.utils.Base64Utils;
import com.zw.album.utils.SoftInputUtil;
import com.zw.album.utils.StringUtils;
import com.zw.album.utils.TipUtils;
import com.zw.album.utils.ToastUtils;
import com.zw.album.views.mine.ModifyPwdActivity;
import com.zw.album.views.vip.BuyVipActivity;
import com.zw.album.wxapi.WXUserInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Description 验证码登录
 */

public class LoginActivity extends BaseZWActivity<AuthCodeLoginActivityBinding> {
    /**
     * Used both to create the WeChat API object and to register it, and registered again whenever
     * the refresh broadcast arrives.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Passed unchanged as the second argument of sendAuthCodeSMS on every code request.
     */
    private static final boolean SEND_FLAG = true;
    /**
     * App id handed to Tencent.createInstance in initQQLogin.
     */
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * Created in initWXLogin. requestWXLogin and the refresh receiver dereference it, so
     * initWXLogin must run before either can fire.
     */
    private IWXAPI api;
    /**
     * Created in initQQLogin. onActivityResult and requestQQLogin dereference it.
     */
    private Tencent tencent;
    /**
     * Countdown subscription for the resend button. It is kept apart from disposableList so
     * sendAuthCodeSuccess can cancel a running countdown before starting a new one.
     */
    private Disposable intervalDisposable;
    /**
     * Registered in initWXLogin and unregistered in onDestroy. Android throws on unregistering a
     * receiver that was never registered, so the two calls must stay paired.
     */
    private BroadcastReceiver wxRefreshReceiver;
    /**
     * Handles the QQ login result. A result that is not a JSONObject is dropped without any
     * message.
     */
    private IUiListener QQUIListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            if (!(o instanceof JSONObject)) {
                return;
            }
            JSONObject json = (JSONObject) o;
            final String openid;
            String accessToken;
            long expiresIn;
            try {
                openid = json.getString("openid");
                accessToken = json.getString("access_token");
                expiresIn = json.getLong("expires_in");
                // The openid and token are stored on tencent before UserInfo is built, because
                // UserInfo takes its credentials from tencent.getQQToken(). The expiry is turned
                // into a string because setAccessToken takes it in that form.
                tencent.setOpenId(openid);
                tencent.setAccessToken(accessToken, expiresIn + "");
                UserInfo mInfo = new UserInfo(activity, tencent.getQQToken());
                // Fetches the QQ profile. Only once the nickname and avatar URL are known does the
                // backend login start.
                mInfo.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        try {
                            // The profile result is parsed again from its string form, so any
                            // result whose text is JSON works here.
                            JSONObject json = new JSONObject(o.toString());
                            String nickname = json.getString("nickname");
                            String qqAvatar = json.getString("figureurl_qq");//qq大图像
                            // openid is final so this nested listener can capture it. If either
                            // profile key is missing, getString throws and the catch below shows
                            // the message.
                            requestLoginByQQ(openid, nickname, qqAvatar);
                        } catch (Exception e) {
                            ToastUtils.show(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(UiError uiError) {
                        ToastUtils.show(uiError.errorMessage);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } catch (Exception e) {
                // A missing openid, access_token or expires_in key ends the flow with a toast of
                // the exception message.
                ToastUtils.show(e.getMessage());
            }
        }

        // QQ login errors and cancellations are ignored, so the user stays on this screen with no
        // feedback.
        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
        }
    };
    /**
     * One listener serves all five clickable views and picks the branch by comparing object
     * identity with the bound views.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == viewBinding.btnSendAuthCode) {
                // During the resend countdown the button is disabled. This check keeps a code
                // request from starting until sendAuthCodeEnable has run.
                if (viewBinding.btnSendAuthCode.isEnabled()) {
                    StatService.onEvent(activity, "发送验证码", "点击发送验证码按钮");
                    requestAuthCode();
                }
            } else if (v == viewBinding.btnLogin) {
                StatService.onEvent(activity, "点击登录", "点击登录界面的登录按钮");
                requestLoginByPhone();
            } else if (v == viewBinding.tvPwdLogin) {
                // Visibility of layoutAuthCode is the only record of the active mode, and
                // requestLoginByPhone reads it later. For example, when the code layout is
                // visible, a tap hides it, shows the password layout and relabels the link for
                // switching back to SMS login.
                if (viewBinding.layoutAuthCode.getVisibility() == View.VISIBLE) {
                    viewBinding.layoutAuthCode.setVisibility(View.GONE);
                    viewBinding.layoutPwd.setVisibility(View.VISIBLE);
                    viewBinding.tvPwdLogin.setText("短信验证码登录");
                } else {
                    viewBinding.layoutAuthCode.setVisibility(View.VISIBLE);
                    viewBinding.layoutPwd.setVisibility(View.GONE);
                    viewBinding.tvPwdLogin.setText("密码登录");
                }
            } else if (v == viewBinding.layoutSnsWx) {
                requestWXLogin();
            } else if (v == viewBinding.layoutSnsQq) {
                requestQQLogin();
            }
        }
    };

    @Override
    protected void initView() {
        // The WeChat and QQ clients are created before any click listener is attached, so a tap
        // can never reach a null api or tencent.
        initWXLogin();
        initQQLogin();
        viewBinding.titleBar.setOnBackClickListener(onBackClickListener);
        viewBinding.btnSendAuthCode.setOnClickListener(onClickListener);
        viewBinding.btnLogin.setOnClickListener(onClickListener);
        viewBinding.tvPwdLogin.setOnClickListener(onClickListener);
        viewBinding.layoutSnsWx.setOnClickListener(onClickListener);
        viewBinding.layoutSnsQq.setOnClickListener(onClickListener);

        // Pre-fills the phone field from the cache entry LAST_LOGIN_PHONE when it holds a
        // non-empty value.
        String lastLoginPhone = GlobalCacheProvider.getInst().get("LAST_LOGIN_PHONE");
        if (StringUtils.isNotEmpty(lastLoginPhone)) {
            viewBinding.edtPhone.setText(lastLoginPhone);
        }
        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // When the running package is com.zw.album.real, the WeChat entry and its divider are
        // hidden and only QQ remains as a third-party login.
        if ("com.zw.album.real".equals(info.packageName)) {
            viewBinding.layoutSnsWx.setVisibility(View.GONE);
            viewBinding.dividerSnsLogin.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WXUserInfoEvent event) {
        requestLoginByWX(event.userInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Tencent SDK. For request code 10100 with one of the three
        // listed result codes, handleResultData also routes the data to QQUIListener.
        tencent.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, QQUIListener);
        if (requestCode == 10100) {
            if (resultCode == 10103 ||
                    resultCode == 10104 ||
                    resultCode == 11103) {
                Tencent.handleResultData(data, QQUIListener);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initWXLogin.
        unregisterReceiver(wxRefreshReceiver);
        // Stops the countdown so no further tick writes to viewBinding after the activity is gone.
        if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
            intervalDisposable.dispose();
        }
    }

    private void initQQLogin() {
        tencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext());
    }

    private void initWXLogin() {
        // Creates the WeChat API with the third argument set to true and registers the app id
        // right away, before any login request can be sent.
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        // When the refresh broadcast arrives, the app id is registered again on the same api
        // instance.
        wxRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(WX_APP_ID);
            }
        };
        registerReceiver(wxRefreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    private void requestWXLogin() {
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("您还未安装微信客户端");
        } else {
            // Asks WeChat for the snsapi_userinfo scope. The reply is not handled in this method;
            // login goes on only when a WXUserInfoEvent reaches onEvent.
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        }
    }

    private void requestQQLogin() {
        // QQ login goes ahead only when tencent reports SSO login support for this activity.
        // Otherwise a toast is shown and nothing is sent.
        if (!tencent.isSupportSSOLogin(activity)) {
            ToastUtils.show("未安装QQ");
            return;
        }
        // An empty string is passed as the scope, and the outcome arrives through QQUIListener.
        tencent.login(this, "", QQUIListener);
    }

    /**
     * Checks input before any network call: the phone must be exactly 11 characters, a code
     * exactly 4, and a password at least 6. For example, a 10-character phone stops at the first
     * check with a failure tip.
     */
    private void requestLoginByPhone() {
        String phone = viewBinding.edtPhone.getText().toString();
        if (StringUtils.length(phone) != 11) {
            disposableList.add(TipUtils.showFail(LoginActivity.this, "手机号不正确"));
            return;
        }
        String authCode = "";
        String pwd = "";
        if (viewBinding.layoutAuthCode.getVisibility() == View.VISIBLE) {
            authCode = viewBinding.edtAuthCode.getText().toString();
            if (StringUtils.length(authCode) != 4) {
                disposableList.add(TipUtils.showFail(LoginActivity.this, "验证码长度不正确"));
                return;
            }
        } else {
            pwd = viewBinding.edtPwd.getText().toString();
            if (StringUtils.length(pwd) < 6) {
                disposableList.add(TipUtils.showFail(LoginActivity.this, "密码长度不正确"));
                return;
            }
        }
        // In code mode pwd stays empty, so pwdMd5 stays empty too. In password mode authCode stays
        // empty. The server therefore gets one credential and an empty string for the other.
        String pwdMd5 = "";
        if (StringUtils.length(pwd) > 0) {
            // The password is hashed as MD5 of the password followed by ModifyPwdActivity.PWD_KEY,
            // and only the hash is sent.
            pwdMd5 = DigestUtils.md5(pwd + ModifyPwdActivity.PWD_KEY);
        }
        String deviceBrand = android.os.Build.BRAND;//手机品牌
        String deviceModel = android.os.Build.MODEL;//手机型号
        // A copy that the anonymous observer can capture. A non-empty value marks code mode and
        // decides how the not-registered error is handled.
        String finalAuthCode = authCode;
        ApiHelper.request(AlbumNetWorkApi.getAccountService().loginByPhone(phone,
                authCode, pwdMd5, deviceBrand, deviceModel), new BaseObserver<BaseResponse<LoginUserBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposableList.add(d);
            }

            @Override
            public void onSuccess(BaseResponse<LoginUserBean> response) {
                hideLoading();
                loginSuccess(response);
            }

            @Override
            public void onFailure(ResponseThrowable e) {
                hideLoading();
                if (e.errorCode == 10012) {//手机号未注册
                    if (StringUtils.isNotEmpty(finalAuthCode)) {//使用验证码登录
                        // requestCreateNewUserByPhone reads and checks the phone and code fields
                        // again itself rather than reusing the values in this method.
                        requestCreateNewUserByPhone();
                    } else {//使用密码登录
                        disposableList.add(TipUtils.showFail(activity, "此手机号未注册，请先用短信验证码登录"));
                    }
                } else if (e.errorCode == 10015) {//手机号已绑定其他用户，需要解绑
                    // Opens a dialog with the server message and an option to unbind the phone.
                    showUnbind(e, phone);
                } else {
                    disposableList.add(TipUtils.showFail(LoginActivity.this, e.toString()));
                }
            }
        });
        // The loading indicator is shown after the request is issued, and each observer callback
        // hides it before acting.
        showLoading("正在登录");
    }

    /**
     * Logs in with the WeChat unionid, nickname and avatar URL. Error code 10016 leads to
     * registration with the same userInfo, and any other error shows as a failure tip.
     */
    private void requestLoginByWX(WXUserInfo userInfo) {
        ApiHelper.request(AlbumNetWorkApi.getAccountService().loginByWX(userInfo.unionid,
                userInfo.nickname, userInfo.headimgurl),
                new BaseObserver<BaseResponse<LoginUserBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposableList.add(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<LoginUserBean> response) {
                        hideLoading();
                        loginSuccess(response);
                    }

                    @Override
                    public void onFailure(ResponseThrowable e) {
                        hideLoading();
                        if (e.errorCode == 10016) {
                            requestCreateNewUserByWX(userInfo);
                        } else {
                            disposableList.add(TipUtils.showFail(LoginActivity.this, e.toString()));
                        }
                    }
                });
        showLoading("正在登录");
    }

    private void requestLoginByQQ(String openid, String nickname, String qqAvatar) {
        // The unencoded avatar URL is kept because requestCreateNewUserByQQ Base64-encodes its own
        // argument. Passing on the encoded value would encode it twice.
        String finalQqAvatar = qqAvatar;
        // The avatar URL is Base64-encoded from its platform-default-charset bytes before it is
        // sent to loginByQQ.
        qqAvatar = Base64Utils.getEncoder().encodeToString(qqAvatar.getBytes());

        ApiHelper.request(AlbumNetWorkApi.getAccountService().loginByQQ(openid, nickname, qqAvatar),
                new BaseObserver<BaseResponse<LoginUserBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposableList.add(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<LoginUserBean> response) {
                        hideLoading();
                        loginSuccess(response);
                    }

                    @Override
                    public void onFailure(ResponseThrowable e) {
                        hideLoading();
                        // Error code 10017 leads to QQ registration with the original openid,
                        // nickname and unencoded avatar URL.
                        if (e.errorCode == 10017) {
                            requestCreateNewUserByQQ(openid, nickname, finalQqAvatar);
                        } else {
                            disposableList.add(TipUtils.showFail(LoginActivity.this, e.toString()));
                        }
                    }
                });
        showLoading("正在登录");
    }

    /**
     * Asks for an SMS code once the phone has passed the same 11-character check used for login.
     * Success starts the resend countdown, and failure makes the button clickable again.
     */
    private void requestAuthCode() {
        String phone = viewBinding.edtPhone.getText().toString();
        if (StringUtils.length(phone) != 11) {
            disposableList.add(TipUtils.showFail(LoginActivity.this, "手机号不正确"));
            return;
        }
        ApiHelper.request(AlbumNetWorkApi.getAccountService().sendAuthCodeSMS(phone, SEND_FLAG),
                new BaseObserver<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposableList.add(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        hideLoading();
                        disposableList.add(TipUtils.showSuccess(LoginActivity.this, response.message));
                        sendAuthCodeSuccess();
                    }

                    @Override
                    public void onFailure(ResponseThrowable e) {
                        hideLoading();
                        // A failed code request shows the server error and allows a retry.
                        TipUtils.showFail(activity, e.toString());
                        viewBinding.btnSendAuthCode.setClickable(true);
                    }
                });
        showLoading("正在发送...");
        // Blocks repeat taps while the request is in flight. onFailure undoes this, and on success
        // sendAuthCodeSuccess keeps the button locked.
        viewBinding.btnSendAuthCode.setClickable(false);
    }

    /**
     * Moves focus and the soft keyboard to the code field and locks the resend button for the
     * countdown.
     */
    private void sendAuthCodeSuccess() {
        viewBinding.edtAuthCode.requestFocus();
        SoftInputUtil.show(this, viewBinding.edtAuthCode);
        viewBinding.btnSendAuthCode.setClickable(false);
        viewBinding.btnSendAuthCode.setEnabled(false);
        viewBinding.btnSendAuthCode.setText("重新发送(60s)");
        // Cancels any earlier countdown so that two timers never write the label at once.
        if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
            intervalDisposable.dispose();
        }
        // interval emits 0, 1, 2 and so on, one value per second with the first after one second.
        // Tick 0 shows 60s and tick 59 shows 1s. Tick 60, about 61 seconds in, writes 0s, then
        // sendAuthCodeEnable restores the label at once and the timer is disposed.
        intervalDisposable = Observable
                .interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long i) throws Exception {
                        viewBinding.btnSendAuthCode.setText("重新发送(" + (60 - i) + "s)");
                        if (i >= 60) {
                            sendAuthCodeEnable();
                            if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
                                intervalDisposable.dispose();
                            }
                        }
                    }
                });
    }

    /**
     * Makes the button clickable and enabled again and sets the label back to the send_auto_code
     * string. Both flags matter, because the click handler checks isEnabled.
     */
    private void sendAuthCodeEnable() {
        viewBinding.btnSendAuthCode.setClickable(true);
        viewBinding.btnSendAuthCode.setEnabled(true);
        viewBinding.btnSendAuthCode.setText(R.string.send_auto_code);
    }

    /**
     * Creates an account from the phone and SMS code. It is reached only from the phone login's
     * not-registered branch in code mode, and it reads both fields again from the views.
     */
    private void requestCreateNewUserByPhone() {
        String phone = viewBinding.edtPhone.getText().toString();
        if (StringUtils.length(phone) != 11) {
            disposableList.add(TipUtils.showFail(LoginActivity.this, "手机号不正确"));
            return;
        }
        String authCode = viewBinding.edtAuthCode.getText().toString();
        if (StringUtils.length(authCode) != 4) {
            disposableList.add(TipUtils.showFail(LoginActivity.this, "验证码长度不正确"));
            return;
        }
        ApiHelper.request(AlbumNetWorkApi.getAccountService().createUserByPhone(phone, authCode),
                new BaseObserver<BaseResponse<LoginUserBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposableList.add(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<LoginUserBean> response) {
                        hideLoading();
                        loginSuccess(response);
                    }

                    @Override
                    public void onFailure(ResponseThrowable e) {
                        hideLoading();
                        disposableList.add(TipUtils.showFail(LoginActivity.this, e.toString()));
                    }
                });
        showLoading("正在注册新用户");
    }

    /**
     * Registers a WeChat user with the same three fields the login call sent. Success logs the new
     * user in through loginSuccess.
     */
    private void requestCreateNewUserByWX(WXUserInfo userInfo) {
        ApiHelper.request(AlbumNetWorkApi.getAccountService().createUserByWX(userInfo.unionid,
                userInfo.nickname, userInfo.headimgurl),
                new BaseObserver<BaseResponse<LoginUserBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposableList.add(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<LoginUserBean> response) {
                        hideLoading();
                        loginSuccess(response);
                    }

                    @Override
                    public void onFailure(ResponseThrowable e) {
                        hideLoading();
                        disposableList.add(TipUtils.showFail(LoginActivity.this, e.toString()));
                    }
                });
        showLoading("正在注册新用户");
    }

    /**
     * Registers a QQ user. The caller passes the raw avatar URL, which is Base64-encoded here just
     * as requestLoginByQQ encodes it for login.
     */
    private void requestCreateNewUserByQQ(String openid, String nickname, String qqAvatar) {
        qqAvatar = Base64Utils.getEncoder().encodeToString(qqAvatar.getBytes());
        ApiHelper.request(AlbumNetWorkApi.getAccountService().createUserByQQ(openid, nickname, qqAvatar),
                new BaseObserver<BaseResponse<LoginUserBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposableList.add(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<LoginUserBean> response) {
                        hideLoading();
                        loginSuccess(response);
                    }

                    @Override
                    public void onFailure(ResponseThrowable e) {
                        hideLoading();
                        disposableList.add(TipUtils.showFail(LoginActivity.this, e.toString()));
                    }
                });
        showLoading("正在注册新用户");
    }

    /**
     * Shows the server message with two actions. Cancel only closes the dialog. The unbind action
     * opens BuyVipActivity.launchForUnbind with the phone that failed, then closes the dialog.
     */
    private void showUnbind(ResponseThrowable e, String phone) {
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("登录失败")
                .setMessage(e.message)
                .setSkinManager(QMUISkinManager.defaultInstance(activity))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "点击解绑", QMUIDialogAction.ACTION_PROP_NEGATIVE
                        , new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                BuyVipActivity.launchForUnbind(activity, phone);
                                dialog.dismiss();
                            }
                        })
                .create().show();
    }

    /**
     * Shared end of every successful login or registration. It hides the keyboard, shows the
     * server message, and passes the returned user data to ZWGlobal.login.
     */
    private void loginSuccess(BaseResponse<LoginUserBean> response) {
        QMUIKeyboardHelper.hideKeyboard(viewBinding.getRoot());
        disposableList.add(TipUtils.showSuccess(LoginActivity.this, response.message));
        ZWGlobal.login(response.data);
    }

    @Override
    public AuthCodeLoginActivityBinding getViewBinding() {
        return AuthCodeLoginActivityBinding.inflate(inflater);
    }

    @Override
    protected void loadData() {

    }
}
