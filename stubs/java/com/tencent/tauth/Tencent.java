// Stand-in for the QQ open SDK's Tencent entry point (the QQ SDK is not served by a registry).
//
// Sign-in is not rebuilt: QQ is an app on the device, and there is none here. The stand-in answers
// "QQ not installed" until a test's own call gives it an account, and this is the only way in:
//
//     Tencent.setTestAccount("openid-1", "Nick", "https://example.test/avatar.png");
//
// With an account, login() answers onComplete with {openid, access_token, expires_in}, UserInfo
// answers {nickname, figureurl_qq} for the token login handed out, and shareToQQ answers
// onComplete. setTestAccount(null, null, null) takes the account away again. Answers arrive on the
// main thread, as they would after QQ's screen closes.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * One app id's QQ session: login, the token it hands out, and sharing.
 */
public class Tencent {
    /** Lifetime in seconds of the tokens login hands out (90 days). */
    private static final long TOKEN_LIFETIME_SECONDS = 90L * 24 * 60 * 60;

    private static String accountOpenId;
    private static String accountNickname;
    private static String accountAvatarUrl;
    /** The access token the last login handed out for the account. */
    private static String issuedToken;

    private final QQToken qqToken;

    private Tencent() {
        this.qqToken = new QQToken();
    }

    /**
     * Gives the stand-in a signed-in QQ account (a test's own call); null openId removes it.
     */
    public static synchronized void setTestAccount(String openId, String nickname, String avatarUrl) {
        accountOpenId = openId;
        accountNickname = nickname;
        accountAvatarUrl = avatarUrl;
        issuedToken = null;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Whether QQ can sign in on this device: only when a test gave an account. */
    public boolean isSupportSSOLogin(Activity activity) {
        return hasAccount();
    }

    /**
     * Signs in; answers onComplete with openid, access_token and expires_in, or onError when QQ
     * is not installed.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        final String openId;
        final String token;
        synchronized (Tencent.class) {
            openId = accountOpenId;
            token = openId == null ? null : UUID.randomUUID().toString().replace("-", "").toUpperCase();
            issuedToken = token;
        }
        if (openId == null) {
            post(() -> listener.onError(notInstalled()));
            return -1;
        }
        post(() -> {
            try {
                JSONObject json = new JSONObject();
                json.put("ret", 0);
                json.put("openid", openId);
                json.put("access_token", token);
                json.put("expires_in", TOKEN_LIFETIME_SECONDS);
                listener.onComplete(json);
            } catch (JSONException e) {
                listener.onError(new UiError(-4, e.getMessage(), null));
            }
        });
        return 0;
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    /**
     * Shares a link; title and targetUrl are required. Answers onComplete when QQ is there.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (!hasAccount()) {
            post(() -> listener.onError(notInstalled()));
            return;
        }
        String title = params == null ? null : params.getString("title");
        String targetUrl = params == null ? null : params.getString("targetUrl");
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(targetUrl)) {
            post(() -> listener.onError(new UiError(-5, "title and targetUrl are required", null)));
            return;
        }
        post(() -> {
            try {
                JSONObject json = new JSONObject();
                json.put("ret", 0);
                listener.onComplete(json);
            } catch (JSONException e) {
                listener.onError(new UiError(-4, e.getMessage(), null));
            }
        });
    }

    /**
     * QQ's screen result. The stand-in opens no QQ screen, so no result is ever its own.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Hands a QQ screen result to the listener; the stand-in opens no QQ screen, so it returns
     * false and calls nothing.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /**
     * Reads a QQ login result intent; the stand-in opens no QQ screen, so none carries one.
     */
    public static void handleResultData(Intent data, IUiListener listener) {
    }

    /**
     * Answers UserInfo.getUserInfo (used by com.tencent.connect.UserInfo, not by the app): the
     * account's profile when the token is the one login handed out for it, else onError.
     */
    public static void answerUserInfo(QQToken token, IUiListener listener) {
        final String nickname;
        final String avatarUrl;
        final boolean valid;
        synchronized (Tencent.class) {
            valid = accountOpenId != null && token != null && token.isSessionValid()
                    && accountOpenId.equals(token.getOpenId()) && issuedToken != null
                    && issuedToken.equals(token.getAccessToken());
            nickname = accountNickname;
            avatarUrl = accountAvatarUrl;
        }
        if (!valid) {
            post(() -> listener.onError(new UiError(100030, "token invalid", null)));
            return;
        }
        post(() -> {
            try {
                JSONObject json = new JSONObject();
                json.put("ret", 0);
                json.put("nickname", nickname == null ? "" : nickname);
                json.put("figureurl_qq", avatarUrl == null ? "" : avatarUrl);
                listener.onComplete(json);
            } catch (JSONException e) {
                listener.onError(new UiError(-4, e.getMessage(), null));
            }
        });
    }

    private static synchronized boolean hasAccount() {
        return accountOpenId != null;
    }

    private static UiError notInstalled() {
        return new UiError(-6, "QQ is not installed", null);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
