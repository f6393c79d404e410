/*
 * Walks the login screen, reached from Home's Mine tab, through each way in: SMS code, password,
 * WeChat and QQ, all against the test server. Each test opens login with openLogin, which also
 * keeps the Home activity in a field so results can be read off the Mine screen afterwards. The
 * WeChat tests install a package carrying the SDK's expected signature and then build the wxapi
 * activity with the reply extras. For QQ, Tencent's test account is cleared before each test, so
 * QQ reads as not installed until a test sets an account.
 */
package com.zw.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;
import com.zw.album.app.ZWGlobal;
import com.zw.album.app.provider.GlobalCacheProvider;
import com.zw.album.app.provider.UserProvider;
import com.zw.album.bean.UserBean;
import com.zw.album.views.account.LoginActivity;
import com.zw.album.views.home.HomeActivity;
import com.zw.album.views.vip.BuyVipActivity;
import com.zw.album.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * Login from Home → Mine → the header: SMS code, password, WeChat (real SDK, WeChat's reply played
 * by starting the wxapi activity) and QQ (the QQ stand-in).
 */
public class LoginTest extends AppTestBase {
    /**
     * Eleven digits. The validation test uses a ten-digit number to get the phone-format error.
     */
    private static final String PHONE = "13800138000";
    /**
     * Set by openLogin and read back to check the Mine screen after a login finishes.
     */
    private HomeActivity home;

    @Before
    public void noQqAccount() {
        Tencent.setTestAccount(null, null, null);
    }

    @Test
    public void smsCodeLoginRegistersANewPhoneAndMineShowsIt() {
        LoginActivity login = openLogin();
        TextView send = login.findViewById(R.id.btn_send_auth_code);
        type(login, R.id.edt_phone, PHONE);
        send.performClick();
        waitUntil("the code sent", () -> dialogText().contains("验证码已发送"));
        // Sending starts a 60-second countdown that is shown on the button.
        assertEquals("重新发送(60s)", send.getText().toString());
        // After 59 of the 60 seconds the button is still disabled. Two more seconds, 61 in total,
        // pass the end and bring back the original label.
        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        idle();
        assertFalse(send.isEnabled());
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        idle();
        assertTrue(send.isEnabled());
        assertEquals(login.getString(R.string.send_auto_code), send.getText().toString());

        // The server records each code it sends, so the test types the real one.
        type(login, R.id.edt_auth_code, server.lastSmsCode(PHONE));
        login.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the login activity. The new user id must equal the one the
        // server gave this phone, and the phone is stored as the last login phone.
        waitUntil("the login screen closed", login::isFinishing);
        UserBean user = UserProvider.getInst().getCurrentUser().user;
        assertEquals(server.userIdOfPhone(PHONE), user.userId);
        assertEquals(PHONE, GlobalCacheProvider.getInst().get(GlobalCacheProvider.LAST_LOGIN_PHONE));
        String mine = screenText(home);
        // A new account has no nickname, so Mine shows the placeholder on its own line together
        // with the phone.
        assertTrue(mine, mine.contains("[未设置昵称]\n") && mine.contains(PHONE));
    }

    @Test
    public void smsLoginChecksPhoneAndCodeAndOffersUnbindingABoundPhone() {
        // The phone is bound to a different brand and model, so even the right code fails and
        // offers unbinding.
        server.bindPhoneToDevice(PHONE, "OtherBrand", "OtherModel");
        LoginActivity login = openLogin();
        // Ten digits are rejected locally before any request, so the dialog is already up without
        // waiting.
        type(login, R.id.edt_phone, "1380013800");
        login.findViewById(R.id.btn_send_auth_code).performClick();
        assertEquals("手机号不正确", dialogText().trim());
        type(login, R.id.edt_phone, PHONE);
        login.findViewById(R.id.btn_send_auth_code).performClick();
        waitUntil("the code sent", () -> dialogText().contains("验证码已发送"));

        // Three digits fail the local length check, again with no request.
        type(login, R.id.edt_auth_code, "123");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("验证码长度不正确", dialogText().trim());
        String code = server.lastSmsCode(PHONE);
        // This picks a four-digit code that is certain to differ from the real one: 0000, or 1111
        // when the real code is 0000.
        type(login, R.id.edt_auth_code, code.equals("0000") ? "1111" : "0000");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil("the wrong code refused", () -> dialogText().contains("验证码不正确"));

        type(login, R.id.edt_auth_code, code);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil("the unbind dialog", () -> dialogText().contains("登录失败"));
        // Unbinding opens the VIP purchase screen with the phone as an extra, and the user stays
        // logged out.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "点击解绑");
        Intent buy = shadowOf(login).getNextStartedActivity();
        assertEquals(BuyVipActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(PHONE, buy.getStringExtra("unbind_phone"));
        assertFalse(UserProvider.getInst().isLogin());
    }

    @Test
    public void passwordLoginMessages() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_pwd_login).performClick();
        type(login, R.id.edt_phone, PHONE);
        // Five characters fail the local length check; six, below, pass it.
        type(login, R.id.edt_pwd, "abc12");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("密码长度不正确", dialogText().trim());

        type(login, R.id.edt_pwd, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        // The phone was never registered by SMS, so the server refuses the password login.
        waitUntil("unregistered", () -> dialogText().contains("此手机号未注册，请先用短信验证码登录"));

        // Binding the phone to this device's own brand and model registers it, so the same click
        // now gets as far as the password check and fails there.
        server.bindPhoneToDevice(PHONE, Build.BRAND, Build.MODEL);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil("a wrong password", () -> dialogText().contains("密码不正确"));
        assertFalse(UserProvider.getInst().isLogin());
    }

    @Test
    public void weChatLoginWithTheRealSdk() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.layout_sns_wx).performClick();
        // No WeChat package is installed yet, so the button only toasts and starts nothing.
        assertEquals("您还未安装微信客户端", lastToast());

        // This registers an identity and issues a code for it, so the reply carries a code the
        // server can exchange for that user's name and avatar.
        server.addWeChatIdentity("wx-openid", "wx-unionid", "微信妈妈", server.mediaUrl("wx.png"));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = server.newWeChatCode("wx-openid");
        weChatReplies(login, resp);

        waitUntil("the login screen closed", login::isFinishing);
        UserBean user = UserProvider.getInst().getCurrentUser().user;
        assertEquals("微信妈妈", user.nickName);
        assertEquals(server.mediaUrl("wx.png"), user.avatar);
        assertTrue(screenText(home).contains("微信妈妈\n"));
    }

    @Test
    public void cancelledWeChatLoginClosesTheReplyScreen() throws Exception {
        LoginActivity login = openLogin();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXEntryActivity entry = weChatReplies(login, resp);

        // Cancelling closes only the reply activity. The login screen stays open and no user is
        // saved.
        assertTrue(entry.isFinishing());
        assertFalse(login.isFinishing());
        assertFalse(UserProvider.getInst().isLogin());
    }

    @Test
    public void refusedWeChatCodeShowsTheErrorAndClosesTheReplyScreen() throws Exception {
        LoginActivity login = openLogin();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The server does not know this code. Its error text is shown, and after another 1.5 s on
        // the clock the reply activity closes.
        resp.code = "used-code";
        WXEntryActivity entry = weChatReplies(login, resp);

        waitUntil("the error tip", () -> dialogText().contains("invalid code"));
        clock.advanceTimeBy(1500, TimeUnit.MILLISECONDS);
        waitUntil("the reply screen closed", entry::isFinishing);
        assertFalse(UserProvider.getInst().isLogin());
    }

    /** Installs WeChat, starts its login from the screen and plays WeChat's reply to the wxapi activity. */
    private static WXEntryActivity weChatReplies(LoginActivity login, SendAuth.Resp resp) throws Exception {
        // The installed WeChat package gets the signature the SDK itself holds, read by reflection
        // from the SDK's constant, so the SDK treats the app as present.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        weChat.signatures = new Signature[]{new Signature((String) cert.get(null))};
        shadowOf(login.getPackageManager()).installPackage(weChat);
        // With the package present, the click launches into it. The started intent's package shows
        // the SDK accepted the install.
        login.findViewById(R.id.layout_sns_wx).performClick();
        assertEquals("com.tencent.mm", shadowOf(login).getNextStartedActivity().getComponent().getPackageName());

        // The response is written into a bundle through the SDK's own toBundle. The remaining
        // extras fill in the message fields of a WeChat reply intent: content, SDK version, sender
        // package and checksum.
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        Intent reply = new Intent(login, WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
        // setup takes the activity through create, start and resume, so it handles the reply at
        // once. The activity is returned so tests can check whether it finished.
        return Robolectric.buildActivity(WXEntryActivity.class, reply).setup().get();
    }

    @Test
    public void qqLoginRegistersOnceThenLogsTheSameUserIn() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.layout_sns_qq).performClick();
        // Without a test account, QQ counts as not installed.
        assertEquals("未安装QQ", lastToast());

        // With an account set, QQ login completes without a real QQ app.
        Tencent.setTestAccount("qq-openid", "QQ爸爸", server.mediaUrl("qq.png"));
        login.findViewById(R.id.layout_sns_qq).performClick();
        waitUntil("the login screen closed", login::isFinishing);
        UserBean user = UserProvider.getInst().getCurrentUser().user;
        assertEquals("QQ爸爸", user.nickName);
        assertEquals(server.mediaUrl("qq.png"), user.avatar);

        // After logging out, a second login with the same QQ openid must return the user the first
        // one created, not a new one.
        ZWGlobal.logout();
        LoginActivity again = openLogin();
        again.findViewById(R.id.layout_sns_qq).performClick();
        waitUntil("the second login", again::isFinishing);
        assertEquals(user.userId, UserProvider.getInst().getCurrentUser().user.userId);
    }

    /** Home → Mine tab → the header, logged out. */
    private LoginActivity openLogin() {
        // Starts a fresh Home on each call and keeps it in the field for later checks.
        home = start(HomeActivity.class);
        home.findViewById(R.id.tab_4).performClick();
        idle();
        home.findViewById(R.id.layout_login_user_info).performClick();
        return (LoginActivity) startNext(home);
    }
}
