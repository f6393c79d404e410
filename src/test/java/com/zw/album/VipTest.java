/*
 * Runs the VIP flows in Robolectric against the test server. The first test buys a plan from the
 * unbind dialog that login shows for a phone bound to another device. The second checks the
 * payment paths that must grant nothing, and the third moves an old account's VIP to the signed-in
 * user through the exchange screen. WeChat Pay is played by installing a package that passes the
 * SDK's checks and by starting WXPayEntryActivity with a PayResp, as the WeChat app would. Each
 * test first seeds plans, pay settings and accounts on the server, then drives the screens with
 * clicks, idle and waitUntil.
 */
package com.zw.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zw.album.api.AlbumNetWorkApi;
import com.zw.album.app.ZWGlobal;
import com.zw.album.views.home.HomeActivity;
import com.zw.album.views.vip.BuyVipActivity;
import com.zw.album.views.vip.ExchangeVipActivity;
import com.zw.album.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Buy VIP (from the login screen's unbind dialog, paid with WeChat Pay) and exchange VIP (Mine → 兑换).
 */
public class VipTest extends AppTestBase {
    /**
     * The account every test signs in with.
     */
    private static final String PHONE = "13800000001";

    /** The app keeps the signed-in user in a static provider, which outlives a test. */
    @Before
    public void loggedOut() {
        ZWGlobal.logout();
    }

    @Test
    public void unbindDialogBuysVipWithWeChatPayAndMineShowsTheBadge() throws Exception {
        // Two plans give the list two rows; the second, type 2, is the one bought, so the badge
        // later shows its name.
        server.addVipPlan(1, "月度会员", 30f, 30);
        server.addVipPlan(2, "年度会员", 198f, 365);
        server.addVipDescLine("无限上传照片和视频");
        server.addVipDescLine("解绑手机号");
        server.addVipDescLine("专属客服");
        // The partner id set here must come back in the PayReq extras checked below.
        server.setWeChatPay("wxpayapp", "1900000109");
        // Binding the phone to another brand and model makes the SMS login fail with the unbind
        // dialog; the returned id is later checked for VIP.
        String userId = server.bindPhoneToDevice(PHONE, "OtherBrand", "OtherModel");
        // Without this, pressing pay stops at the not-installed toast, as the second test shows.
        installWeChat();

        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.tab_4).performClick();
        idle();
        home.findViewById(R.id.layout_login_user_info).performClick();
        Activity login = startNext(home);
        loginWithSms(login, PHONE);
        waitUntil("the unbind dialog", () -> dialogText().contains("登录失败"));
        clickText(dialogView(), "点击解绑");

        BuyVipActivity buy = (BuyVipActivity) startNext(login);
        RecyclerView plans = buy.findViewById(R.id.vip_recycler_view);
        // Rows are laid out asynchronously, so the test waits for both plan rows before reading
        // the screen.
        waitUntil("the plans", () -> plans.getChildCount() == 2);
        String screen = screenText(buy);
        // Each row shows the name and the price on separate lines, and WeChat Pay starts selected.
        assertTrue(screen, screen.contains("月度会员\n30元") && screen.contains("年度会员\n198元"));
        assertTrue(screen, screen.contains("无限上传照片和视频") && screen.contains("专属客服"));
        assertTrue(buy.findViewById(R.id.img_wx_pay).isSelected());

        // Tapping the second row moves the arrow to it, and btn_pay then orders that plan.
        plans.getChildAt(1).performClick();
        idle();
        assertEquals(View.GONE, plans.getChildAt(0).findViewById(R.id.img_arrow).getVisibility());
        assertEquals(View.VISIBLE, plans.getChildAt(1).findViewById(R.id.img_arrow).getVisibility());

        buy.findViewById(R.id.btn_pay).performClick();
        // Pressing pay first creates an order on the server, and that order's prepay id must then
        // appear in the intent sent to the WeChat package.
        waitUntil("the order", () -> server.lastPrepayId() != null);
        String prepayId = server.lastPrepayId();
        Intent toWeChat = waitForIntentTo("com.tencent.mm");
        assertEquals(prepayId, toWeChat.getStringExtra("_wxapi_payreq_prepayid"));
        assertEquals("1900000109", toWeChat.getStringExtra("_wxapi_payreq_partnerid"));

        // The server must see the order paid before the app completes it; the second test shows
        // the refusal otherwise.
        server.markOrderPaid(prepayId);
        // errCode 0 is success: the app toasts, completes the order on the server, which grants
        // type 2, and closes the buy screen under the success dialog.
        WXPayEntryActivity pay = weChatAnswers(0, prepayId);
        assertEquals("支付成功", lastToast());
        waitUntil("the order completed", () -> dialogText().contains("解绑成功，请重新登录"));
        assertTrue(buy.isFinishing());
        assertEquals("2", server.vipTypeOf(userId));
        // The pay entry finishes only after time passes; 1500 ms on the test clock lets that
        // posted finish run.
        clock.advanceTimeBy(1500, TimeUnit.MILLISECONDS);
        idle();
        assertTrue(pay.isFinishing());

        // Logging in again now gets past the unbind check, and Mine shows the plan's name as the
        // badge.
        login.findViewById(R.id.btn_login).performClick();
        TextView badge = home.findViewById(R.id.tv_vip_flag);
        waitUntil("the VIP badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("年度会员", badge.getText().toString());
    }

    @Test
    public void aFailedOrUnpaidPaymentGrantsNothing() throws Exception {
        server.addVipPlan(1, "月度会员", 30f, 30);
        server.setWeChatPay("wxpayapp", "1900000109");
        String userId = server.bindPhoneToDevice(PHONE, "OtherBrand", "OtherModel");
        HomeActivity home = start(HomeActivity.class);
        // Opens the buy screen directly, skipping the login path of the first test.
        BuyVipActivity.launchForUnbind(home, PHONE);
        BuyVipActivity buy = (BuyVipActivity) startNext(home);
        RecyclerView plans = buy.findViewById(R.id.vip_recycler_view);
        waitUntil("the plans", () -> plans.getChildCount() == 1);

        // WeChat is not installed yet, so paying stops at a toast before any order exists.
        buy.findViewById(R.id.btn_pay).performClick();
        idle();
        assertEquals("您还未安装微信客户端", lastToast());
        assertNull(server.lastPrepayId());

        installWeChat();
        // Alipay is refused with a dialog, also before any order is created.
        buy.findViewById(R.id.layout_alipay).performClick();
        buy.findViewById(R.id.btn_pay).performClick();
        idle();
        assertEquals("暂不支持支付宝支付，请选择微信支付", dialogText());
        assertNull(server.lastPrepayId());

        buy.findViewById(R.id.layout_wechat).performClick();
        buy.findViewById(R.id.btn_pay).performClick();
        waitUntil("the order", () -> server.lastPrepayId() != null);
        String prepayId = server.lastPrepayId();
        waitForIntentTo("com.tencent.mm");

        // A cancelled reply only toasts and closes the pay entry; nothing reaches the server.
        WXPayEntryActivity cancelled = weChatAnswers(PayResp.ErrCode.ERR_USER_CANCEL, prepayId);
        assertEquals("支付失败", lastToast());
        assertTrue(cancelled.isFinishing());

        // A success reply for an order the server never marked paid: completion is refused, no VIP
        // is granted and the buy screen stays open.
        weChatAnswers(0, prepayId);
        waitUntil("the server's answer", () -> dialogText().contains("订单未支付"));
        assertNull(server.vipTypeOf(userId));
        assertFalse(buy.isFinishing());
    }

    @Test
    public void mineExchangeMovesTheOldAccountsVipToTheCurrentUser() throws Exception {
        // addVipPlan returns the product code that the order service takes.
        String code = server.addVipPlan(2, "年度会员", 198f, 365);
        String oldUserId = server.bindPhoneToDevice("13900000002", "OtherBrand", "OtherModel");
        // The old account gets its paid VIP through the services alone, with no screens involved.
        paidUnbindOrder(code, "13900000002");

        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.tab_4).performClick();
        idle();
        home.findViewById(R.id.layout_login_user_info).performClick();
        loginWithSms(startNext(home), PHONE);
        TextView nick = home.findViewById(R.id.tv_nick_name);
        // The nickname leaves its placeholder once login has finished; only then does the new
        // account have an id to look up.
        waitUntil("logged in", () -> !nick.getText().toString().equals("点击登录"));
        String newUserId = server.userIdOfPhone(PHONE);

        home.findViewById(R.id.layout_exchange).performClick();
        ExchangeVipActivity exchange = (ExchangeVipActivity) startNext(home);
        // With the old id field still empty, the exchange is refused with a prompt to enter it.
        exchange.findViewById(R.id.btn_exchange).performClick();
        idle();
        assertEquals("请输入旧账号ID", dialogText());

        ((EditText) exchange.findViewById(R.id.edt_old_user_id)).setText(oldUserId);
        exchange.findViewById(R.id.btn_exchange).performClick();
        waitUntil("the result", () -> dialogText().equals("兑换成功"));
        // The VIP moves rather than being copied: the new id gets type 2 and the old one is left
        // with none.
        assertEquals("2", server.vipTypeOf(newUserId));
        assertNull(server.vipTypeOf(oldUserId));
        TextView badge = home.findViewById(R.id.tv_vip_flag);
        waitUntil("the VIP badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("年度会员", badge.getText().toString());

        // The old id has nothing left, so a second exchange is refused.
        exchange.findViewById(R.id.btn_exchange).performClick();
        waitUntil("the server's refusal", () -> dialogText().equals("该账号没有可兑换的会员"));
    }

    /** Gives the phone's account a paid VIP order through the app's own OrderService (what a purchase leaves). */
    private void paidUnbindOrder(String productCode, String phone) {
        // blockingFirst waits for each call on the test thread; the order is marked paid before
        // wxpayComplete so completion grants the VIP.
        Map<String, String> pay = AlbumNetWorkApi.getOrderService().createWxOrder(productCode, phone).blockingFirst().data;
        server.markOrderPaid(pay.get("prepayid"));
        AlbumNetWorkApi.getOrderService()
                .wxpayComplete(Collections.singletonMap("prepareId", pay.get("prepayid"))).blockingFirst();
    }

    /** The WeChat app, as the real SDK checks it: its package, its signing certificate and its pay entry. */
    private static void installWeChat() throws Exception {
        // The SDK compares the installed package's signature with this private constant, so it is
        // read by reflection and used as the package's signature.
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature((String) sig.get(null))};
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = "com.tencent.mm";
        wx.applicationInfo.metaData = new Bundle();
        // The SDK reads this meta-data for the name of the activity it starts with a PayReq.
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        // Installed in the shadow package manager, the package makes the SDK treat WeChat as
        // present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** WeChat's reply to the PayReq, delivered as the WeChat app does: the app's WXPayEntryActivity with a PayResp. */
    private static WXPayEntryActivity weChatAnswers(int errCode, String prepayId) {
        // toBundle writes the reply in the extras form WXPayEntryActivity's SDK call reads back.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The content, sdkVersion and package passed to the checksum call are the same values put
        // in the other extras; changing one without the others puts them out of step.
        String content = "weixin://sendresp";
        int sdkVersion = 638058496;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum",
                        com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        // setup takes the activity through create, start and resume so it handles the reply; idle
        // then runs whatever it posted.
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        idle();
        return pay;
    }

    private static Intent waitForIntentTo(String pkg) {
        // A one-element array lets the lambda hand out the intent it finds.
        Intent[] found = new Intent[1];
        waitUntil("an intent to " + pkg, () -> {
            // Each poll removes the next started activity from the queue, so intents to other
            // packages are consumed and skipped.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents without a component are skipped as well, since they name no package.
            if (next != null && next.getComponent() != null && pkg.equals(next.getComponent().getPackageName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
