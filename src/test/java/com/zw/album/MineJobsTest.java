/*
 * Robolectric tests that drive HomeActivity's Mine tab and the pages it opens, checking both what
 * the screens show and what reached the inherited `server` helper. Most tests first log in through
 * `loginAs`, which calls the account service directly and stores the user with ZWGlobal, and only
 * then open Home, so the header and the pages find a user already present. Interaction follows one
 * pattern: click a view, then drain the main looper with `idle`, or poll with `waitUntil` when a
 * network reply is involved, and then read the latest dialog, toast or started activity. Delayed
 * page closes are reached by moving `clock` or the main looper forward by 1500 ms.
 */
package com.zw.album;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.normedex.album.content.AlbumResultDataHolder;
import com.normedex.album.internal.entity.Item;
import com.normedex.album.model.RichPhoto;
import com.normedex.album.viewmodel.RichPhotoViewModel;
import com.normedex.network.beans.BaseResponse;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.tencent.tauth.Tencent;
import com.yalantis.ucrop.UCrop;
import com.zw.album.api.AlbumNetWorkApi;
import com.zw.album.api.service.AccountService;
import com.zw.album.app.ZWGlobal;
import com.zw.album.app.provider.BabyProvider;
import com.zw.album.app.provider.UserProvider;
import com.zw.album.bean.BabyBean;
import com.zw.album.bean.LoginUserBean;
import com.zw.album.bean.UserBean;
import com.zw.album.bean.vm.BabyRelationVM;
import com.zw.album.common.videoplayer.VideoPlayerActivity;
import com.zw.album.views.account.LoginActivity;
import com.zw.album.views.home.HomeActivity;
import com.zw.album.views.invite.InviteActivity;
import com.zw.album.views.mine.ModifyPwdActivity;
import com.zw.album.views.mine.ReportActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * The Mine tab's rows, each from Home → Mine: header, logout, my data, password, feedback,
 * privacy, about, share, tutorial, invite codes.
 */
public class MineJobsTest extends AppTestBase {
    /**
     * Every test that logs in uses this number, and it is also the value expected in the header's
     * phone row and in the feedback's contact field.
     */
    private static final String PHONE = "13800138000";

    @Before
    public void noQqAccount() {
        // Runs before each test, so the QQ account that shareToQq sets is reset to nulls and
        // cannot carry over into later tests.
        Tencent.setTestAccount(null, null, null);
    }

    @Test
    public void headerShowsTheUserWithTheVipBadge() {
        loginAs(PHONE);
        // The plan's name is what the VIP badge must show at the end of the test.
        String plan = server.addVipPlan(2, "年度会员", 99f, 365);
        AlbumNetWorkApi.getOrderService().createWxOrder(plan, "").blockingFirst();
        // The order is marked paid on the server before wxpayComplete is sent with the same prepay
        // id, so the completion call finds a paid order.
        server.markOrderPaid(server.lastPrepayId());
        AlbumNetWorkApi.getOrderService().wxpayComplete(Collections.singletonMap("prepareId", server.lastPrepayId())).blockingFirst();
        // Logging in again after the payment stores a fresh user through ZWGlobal, because the
        // copy from the first login was taken before the plan was bought.
        loginAs(PHONE);

        View mine = mine(openMine());
        // A user registered only by phone has no nickname, so the header shows this placeholder.
        assertEquals("[未设置昵称]", text(mine, R.id.tv_nick_name));
        assertEquals(PHONE, text(mine, R.id.tv_phone));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_vip_flag).getVisibility());
        assertEquals("年度会员", text(mine, R.id.tv_vip_flag));
    }

    @Test
    public void logoutAsksThenMineShowsClickToLogin() {
        loginAs(PHONE);
        View mine = mine(openMine());
        mine.findViewById(R.id.btn_logout).performClick();
        idle();
        assertTrue(dialogText().contains("确定要退出登录吗？"));
        clickText(dialogView(), "退出");
        assertEquals("退出成功", lastToast());
        assertFalse(UserProvider.getInst().isLogin());
        // The same header view fetched before logout is checked, so the Mine tab must rebind it in
        // place rather than needing to be reopened.
        assertEquals("点击登录", text(mine, R.id.tv_nick_name));
        assertEquals(View.GONE, mine.findViewById(R.id.btn_logout).getVisibility());
    }

    @Test
    public void myDataSavesNicknameBirthdayGenderAndAnUploadedAvatar() throws Exception {
        // With this setting, starting an activity that cannot be resolved fails the test, so the
        // picker and crop intents must name real targets.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The storage permission is granted up front, so tapping the avatar row goes straight to
        // the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        loginAs(PHONE);
        HomeActivity home = openMine();
        home.findViewById(R.id.layout_login_user_info).performClick();
        Activity my = startNext(home);

        my.findViewById(R.id.layout_nick_name).performClick();
        idle();
        find(dialogView(), EditText.class).setText("小宝妈");
        clickText(dialogView(), "确定");
        my.findViewById(R.id.layout_birthday).performClick();
        idle();
        // DatePicker months count from zero, so (2020, 5, 1) is June 1, which the server later
        // reports as "2020-06-01".
        find(dialogView(), DatePicker.class).updateDate(2020, 5, 1);
        clickText(dialogView(), "确定");
        my.findViewById(R.id.layout_gender).performClick();
        idle();
        // Choosing 女 is later expected to arrive on the server as gender 2.
        clickText(dialogView(), "女");

        ShadowActivity.IntentForResult crop = pickAnAvatar(my);
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // No crop screen actually runs, so the test writes an 8×8 PNG to the crop's output URI
        // itself; these exact bytes are compared with the uploaded object afterwards.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        try (FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
            out.write(png.toByteArray());
        }
        // The result carries the same output URI, and the page reads the cropped image from it.
        shadowOf(my).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        // A second pick whose crop is cancelled keeps the first crop.
        shadowOf(my).receiveResult(pickAnAvatar(my).intent, Activity.RESULT_CANCELED, null);

        my.findViewById(R.id.btn_save).performClick();
        // Saving uploads the avatar and then the profile, so the test polls for the success dialog
        // instead of draining the looper once.
        waitUntil("saved", () -> dialogText().contains("修改成功"));
        // The user is read back from the server, not from the local cache, so this checks what was
        // actually saved.
        UserBean onServer = AlbumNetWorkApi.getAccountService().refresh("").blockingFirst().data.user;
        assertEquals("小宝妈", onServer.nickName);
        assertEquals("2020-06-01", onServer.birthday);
        assertEquals(2, onServer.gender);
        assertEquals(onServer.avatar, UserProvider.getInst().getCurrentUser().user.avatar);
        // The storage key is the avatar URL's last path segment, e.g. ".../abc.png" gives
        // "abc.png".
        assertArrayEquals(png.toByteArray(), server.storedObject(onServer.avatar.substring(onServer.avatar.lastIndexOf('/') + 1)));
        assertEquals("小宝妈", text(mine(home), R.id.tv_nick_name));
        // The page closes only after the success dialog's delay, so the clock is moved 1500 ms and
        // the looper drained before checking that it finished.
        clock.advanceTimeBy(1500, TimeUnit.MILLISECONDS);
        idle();
        assertTrue(my.isFinishing());
    }

    /** Taps the avatar row, picks one photo and returns the crop it starts. */
    private static ShadowActivity.IntentForResult pickAnAvatar(Activity my) {
        // The picker's result intent carries no data; the page reads the chosen photo from
        // AlbumResultDataHolder, so the test fills that holder before delivering RESULT_OK.
        my.findViewById(R.id.layout_avatar).performClick();
        idle();
        ShadowActivity.IntentForResult picker = shadowOf(my).getNextStartedActivityForResult();
        RichPhoto photo = new RichPhoto();
        photo.item = new Item(7, "/sdcard/DCIM/baby.jpg", "image/jpeg", 100, "0", "0", 0);
        AlbumResultDataHolder.getInstance().selectVMList = Collections.singletonList(new RichPhotoViewModel(photo));
        shadowOf(my).receiveResult(picker.intent, Activity.RESULT_OK, null);
        // Accepting the picked photo must immediately start a crop for result, and that started
        // activity is what gets returned.
        ShadowActivity.IntentForResult crop = shadowOf(my).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        return crop;
    }

    @Test
    public void myDataRefusesEmptyNicknameNoChangeAndLoggedOutSave() {
        loginAs(PHONE);
        HomeActivity home = openMine();
        home.findViewById(R.id.layout_login_user_info).performClick();
        Activity my = startNext(home);
        my.findViewById(R.id.btn_save).performClick();
        idle();
        // Saving with nothing edited shows a message dialog and sends nothing.
        assertEquals("没有任何修改", dialogText().trim());

        my.findViewById(R.id.layout_nick_name).performClick();
        idle();
        // A reference to the nickname dialog is kept so the test can check that an empty confirm
        // leaves it open.
        Dialog nickname = ShadowDialog.getLatestDialog();
        clickText(dialogView(), "确定");
        assertEquals("请填写昵称", lastToast());
        assertTrue(nickname.isShowing());
        find(dialogView(), EditText.class).setText("小宝妈");
        clickText(dialogView(), "确定");

        // Logging out while the page is still open must make a later save refuse with a login
        // prompt, even though the nickname was edited.
        ZWGlobal.logout();
        my.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals("请先登录", dialogText().trim());
    }

    @Test
    public void changedPasswordLogsIn() {
        loginAs(PHONE);
        HomeActivity home = openMine();
        home.findViewById(R.id.layout_account_security).performClick();
        Activity security = startNext(home);
        security.findViewById(R.id.layout_modify_pwd).performClick();
        Activity pwd = startNext(security);
        type(pwd, R.id.edt_new_pwd, "abc123");
        type(pwd, R.id.edt_new_pwd_confirm, "abc123");
        pwd.findViewById(R.id.btn_confirm).performClick();
        waitUntil("the password changed", () -> dialogText().contains("密码修改成功"));
        clock.advanceTimeBy(1500, TimeUnit.MILLISECONDS);
        idle();
        assertTrue(pwd.isFinishing());

        // After logging out, the new password is proven through the real login screen rather than
        // through the service.
        ZWGlobal.logout();
        home.findViewById(R.id.layout_login_user_info).performClick();
        LoginActivity login = (LoginActivity) startNext(home);
        login.findViewById(R.id.tv_pwd_login).performClick();
        type(login, R.id.edt_phone, PHONE);
        type(login, R.id.edt_pwd, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        // LoginActivity finishes only after a successful login, so polling on isFinishing waits
        // for the network reply.
        waitUntil("logged in with the new password", login::isFinishing);
        assertEquals(PHONE, UserProvider.getInst().getCurrentUser().user.phoneNumber);
    }

    @Test
    public void passwordRulesAndSecurityNeedsLogin() {
        // No login here, so the modify-password row must show a prompt and start nothing.
        HomeActivity home = openMine();
        home.findViewById(R.id.layout_account_security).performClick();
        Activity security = startNext(home);
        security.findViewById(R.id.layout_modify_pwd).performClick();
        idle();
        assertEquals("请先登录", dialogText().trim());
        assertNull(shadowOf(security).getNextStartedActivity());

        loginAs(PHONE);
        security.findViewById(R.id.layout_modify_pwd).performClick();
        Activity pwd = startNext(security);
        // Each row holds the new password, its confirmation and the expected dialog text. The
        // rules are checked in order, so "ab1" is refused for length before its letters and digits
        // are looked at.
        String[][] cases = {
                {"", "", "请输入新密码"},
                {"abc123", "", "请再次输入新密码"},
                {"abc123", "abc124", "两次输入的密码不一致"},
                {"ab1", "ab1", "密码至少需要6位"},
                {"123456", "123456", "密码过于简单，请加入字母"},
                {"abcdefg", "abcdefg", "密码必须包含数字和字母"},
        };
        for (String[] c : cases) {
            type(pwd, R.id.edt_new_pwd, c[0]);
            type(pwd, R.id.edt_new_pwd_confirm, c[1]);
            pwd.findViewById(R.id.btn_confirm).performClick();
            idle();
            assertEquals(c[2], dialogText().trim());
        }
        // Because every case was refused on the client, the server must never have received a
        // modifyPwd request.
        assertNull(server.lastReceived("account/modifyPwd"));
    }

    @Test
    public void feedbackNeedsTextAndSendsThePhoneAsContact() {
        loginAs(PHONE);
        HomeActivity home = openMine();
        home.findViewById(R.id.layout_report).performClick();
        Activity report = startNext(home);
        // Submitting with empty text is refused with a dialog before anything is sent.
        report.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals("请输入反馈的具体内容", dialogText().trim());

        type(report, R.id.edt_report, "照片加载慢");
        report.findViewById(R.id.btn_submit).performClick();
        waitUntil("sent", () -> dialogText().contains("感谢您的反馈"));
        assertEquals(Collections.singletonList("照片加载慢"), server.feedback());
        // The contact is not typed by the user; it comes from the logged-in user's phone.
        assertEquals(PHONE, server.lastReceived("account/report").query.get("contact"));
    }

    @Test
    public void privacyPageShowsThePolicy() {
        HomeActivity home = openMine();
        home.findViewById(R.id.layout_privacy).performClick();
        Activity privacy = startNext(home);
        assertTrue(screenText(privacy).contains("隐私政策"));
        // The page must show both its title and the full policy text from the string resource.
        assertTrue(screenText(privacy).contains(privacy.getString(R.string.privacy_policy)));
    }

    @Test
    public void aboutShowsTheVersionAndOpensFeedback() {
        HomeActivity home = openMine();
        home.findViewById(R.id.layout_about).performClick();
        Activity about = startNext(home);
        // The version row must match the version reported by QMUIPackageHelper.
        assertEquals(QMUIPackageHelper.getAppVersion(about), text(about, R.id.tv_version));
        about.findViewById(R.id.btn_to_report).performClick();
        assertTrue(startNext(about) instanceof ReportActivity);
    }

    @Test
    public void shareToQq() {
        // Only this test sets a QQ account; the @Before method resets it for every other test.
        Tencent.setTestAccount("qq-openid", "QQ爸爸", "");
        HomeActivity home = openMine();
        home.findViewById(R.id.layout_share).performClick();
        idle();
        clickText(dialogView(), "QQ");
        assertEquals("分享成功", lastToast());
    }

    @Test
    public void tutorialRowOpensTheVideoPlayer() {
        HomeActivity home = openMine();
        View learn = home.findViewById(R.id.layout_learn);
        assertEquals(View.VISIBLE, learn.getVisibility());
        learn.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        // The player gets its video as a sticky EventBus event. Removing it both reads the event
        // and clears it, so it cannot reach later tests.
        VideoPlayerActivity.VideoInfo video = EventBus.getDefault().removeStickyEvent(VideoPlayerActivity.VideoInfo.class);
        assertEquals("视频教程", video.title);
        assertTrue(video.url.endsWith(".mp4"));
    }

    @Test
    public void joinABabyByInviteCode() {
        // The baby is created by a different user; that user is then logged out and PHONE logged
        // in, so PHONE joins as a new relative.
        BabyRelationVM baby = babyOf("13900000001", "豆豆");
        ZWGlobal.logout();
        loginAs(PHONE);
        HomeActivity home = openMine();
        home.findViewById(R.id.layout_input_invite).performClick();
        Activity input = startNext(home);
        // "ABC" has 3 characters and gets 邀请码不正确, while "000000" has 6 and gets 邀请码不存在, so each
        // pass expects a different message.
        for (String wrong : new String[]{"ABC", "000000"}) {
            type(input, R.id.edt_input, wrong);
            input.findViewById(R.id.btn_submit).performClick();
            waitUntil("refused", () -> dialogText().contains(wrong.length() == 6 ? "邀请码不存在" : "邀请码不正确"));
        }
        type(input, R.id.edt_input, baby.babyBean.inviteCode);
        input.findViewById(R.id.btn_submit).performClick();
        // Joining succeeds once a baby exists locally in BabyProvider.
        waitUntil("joined", () -> BabyProvider.getInst().findTop() != null);
        // Every dialog shown so far is searched, not only the latest one.
        assertTrue(ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> textOf(d.getWindow().getDecorView()).contains("已加入豆豆的亲友")));
        // Running the main looper 1500 ms ahead lets the page's delayed finish run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(input.isFinishing());
        assertEquals(baby.babyBean.babyId, BabyProvider.getInst().findTop().babyBean.babyId);

        // The joined baby must also appear on the Baby tab.
        home.findViewById(R.id.tab_1).performClick();
        waitUntil("the baby on the Baby tab", () -> screenText(home).contains("豆豆"));
    }

    @Test
    public void babyTabInviteRowShowsTheInviteCode() {
        BabyRelationVM baby = babyOf(PHONE, "豆豆");
        loginAs(PHONE);
        HomeActivity home = start(HomeActivity.class);
        // The invite row appears only after the baby has loaded, so the test polls for the view
        // before clicking it.
        waitUntil("the invite row", () -> home.findViewById(R.id.tv_invite) != null);
        home.findViewById(R.id.tv_invite).performClick();
        Activity invite = startNext(home);
        assertTrue(invite instanceof InviteActivity);
        assertEquals("豆豆的邀请码", text(invite, R.id.tv_baby_name));
        assertEquals(baby.babyBean.inviteCode, text(invite, R.id.tv_invite_code));
    }

    /** Logs the phone in (registering it first if new) through the account service and ZWGlobal. */
    private LoginUserBean loginAs(String phone) {
        // Each login first requests an SMS code and then reads that code back from the server.
        AccountService account = AlbumNetWorkApi.getAccountService();
        account.sendAuthCodeSMS(phone, true).blockingFirst();
        String code = server.lastSmsCode(phone);
        BaseResponse<LoginUserBean> r = account.loginByPhone(phone, code, "", Build.BRAND, Build.MODEL).blockingFirst();
        // A login with no data means the phone is not registered yet, so the same code is used to
        // create the user.
        if (r.data == null) r = account.createUserByPhone(phone, code).blockingFirst();
        ZWGlobal.login(r.data);
        return r.data;
    }

    /** A baby created by the phone's user, who stays logged in. */
    private BabyRelationVM babyOf(String phone, String nickname) {
        // The baby is created by the user returned from loginAs, with "妈妈" as that user's
        // relation, and that user stays logged in afterwards.
        BabyBean bean = new BabyBean();
        bean.nickName = nickname;
        return AlbumNetWorkApi.getBabyRelationService()
                .createBaby(loginAs(phone).user.userId, "妈妈", bean).blockingFirst().data;
    }

    /**
     * Opens Home and switches to the Mine tab, tab_4; idle lets the tab's fragment attach before
     * its views are read.
     */
    private static HomeActivity openMine() {
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.tab_4).performClick();
        idle();
        return home;
    }

    /** The Mine tab's view (some ids are also used on the Baby tab). */
    private static View mine(HomeActivity home) {
        // The lookup is scoped to the fragment tagged "MineFragment", because an activity-wide
        // lookup could find a view with the same id on the Baby tab.
        return home.getSupportFragmentManager().findFragmentByTag("MineFragment").getView();
    }

    /**
     * Looks the id up anywhere in the activity's window, through the view-based overload.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

}
