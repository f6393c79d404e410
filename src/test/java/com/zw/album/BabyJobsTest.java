/*
 * Exercises the Baby tab end to end against the album server. Each test first creates users,
 * babies and records through the network services with blocking calls, then starts Home and drives
 * the screens by clicks, played-back activity results and touch events. Asynchronous answers are
 * awaited with waitUntil, while timers and animations are advanced with idle, settle and the
 * RxJava test clock. Results are checked both on screen and by reading the server back through
 * refreshedBabies or its stored objects. The permission answer, the picker and the crop screen are
 * played back by the helpers at the end, in that order.
 */
package com.zw.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.normedex.album.content.AlbumResultDataHolder;
import com.normedex.album.internal.entity.Item;
import com.normedex.album.model.RichPhoto;
import com.normedex.album.viewmodel.RichPhotoViewModel;
import com.yalantis.ucrop.UCrop;
import com.zw.album.api.AlbumNetWorkApi;
import com.zw.album.app.ZWGlobal;
import com.zw.album.app.provider.BabyProvider;
import com.zw.album.app.provider.UserProvider;
import com.zw.album.bean.AlbumRecordBean;
import com.zw.album.bean.BabyBean;
import com.zw.album.bean.LoginUserBean;
import com.zw.album.bean.vm.BabyRelationVM;
import com.zw.album.views.account.LoginActivity;
import com.zw.album.views.baby.BabyFamilyActivity;
import com.zw.album.views.baby.add.AddBabyActivity;
import com.zw.album.views.baby.home.BabyFragment;
import com.zw.album.views.baby.home.adapter.BabyAdapter;
import com.zw.album.views.baby.home.model.BabyBaseViewModel;
import com.zw.album.views.baby.info.BabyInfoActivity;
import com.zw.album.views.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * The Baby tab's jobs, each from Home: the timeline with refresh and load more, switching the top
 * baby in the drawer, adding a baby, editing its info, deleting or unfollowing it, and its family.
 */
public class BabyJobsTest extends AppTestBase {
    /**
     * These are the extra keys under which Activity reads the answer to a runtime permission
     * request; answerPermission builds that answer itself because no system dialog runs here.
     */
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    @Test
    public void afterLogoutTheTabShowsHeadInviteAndNoPictureAndTheDrawerOffersLogin() {
        login("13800000010");
        createBaby("小明", "爸爸", 1, "2023-01-01");
        HomeActivity home = start(HomeActivity.class);
        RecyclerView list = babyList(home);
        // The tab fills asynchronously, so the baby's name in the head row shows that the
        // logged-in state has been drawn before logout is tested.
        waitUntil("the baby on the tab", () -> rowText(list, 0).contains("小明"));

        ZWGlobal.logout();
        idle();
        // After logout the list falls back to three rows, the same types a user who has just
        // unfollowed their only baby sees.
        assertEquals(List.of(100, 102, 103), rowTypes(list));
        View head = row(list, 0);
        assertEquals("", text(head, R.id.tv_nick_name));
        head.findViewById(R.id.layout_baby_info).performClick();
        settle(home);
        // With no baby selected, tapping the head's info area must start nothing.
        assertNull("no baby to show", shadowOf(home).getNextStartedActivity());
        assertTrue(rowText(list, 2).contains("还没有照片，点击上传第一张"));

        home.findViewById(R.id.layout_change_baby).performClick();
        RecyclerView drawer = home.findViewById(R.id.baby_recycler);
        idle();
        // Logged out, the drawer holds one row, which hides the add button and offers login
        // instead.
        assertEquals(1, drawer.getAdapter().getItemCount());
        View row = row(drawer, 0);
        assertEquals(View.GONE, row.findViewById(R.id.btn_add_baby).getVisibility());
        row.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void timelineFillsOneRowPerDayRefreshesAndLoadsMore() throws Exception {
        login("13800000001");
        BabyRelationVM baby = createBaby("小明", "爸爸", 1, "2023-01-01");
        // Eight days get records: 2024-03-08 gets seven images and a video, and 03-07 down to
        // 03-01 get one image each.
        addRecords(baby, "2024-03-08", 7, 1);
        for (int d = 7; d >= 1; d--) addRecords(baby, "2024-03-0" + d, 1, 0);

        HomeActivity home = start(HomeActivity.class);
        RecyclerView list = babyList(home);
        waitUntil("the first page", () -> rowTypes(list).size() == 8);
        // The first page holds six day rows after the two leading rows, so 03-08 down to 03-03;
        // the other two days arrive with load more.
        assertEquals(List.of(100, 102, 104, 104, 104, 104, 104, 104), rowTypes(list));
        View first = row(list, 2);
        assertEquals("2024-03-08", text(first, R.id.tv_day));
        // Born on 2023-01-01, the baby is one year, two months (to March 1) and seven days old on
        // 2024-03-08.
        assertEquals("1岁2个月7天", text(first, R.id.tv_age));
        assertEquals("7照片 ⦁ 1视频", text(first, R.id.tv_count));
        int[] cells = {R.id.album_view_1, R.id.album_view_2, R.id.album_view_3, R.id.album_view_4,
                R.id.album_view_5, R.id.album_view_6};
        for (int id : cells) assertEquals(View.VISIBLE, first.findViewById(id).getVisibility());
        // Eight records fill six cells, so the sixth cell shows the count beyond it: 8 - 6 = 2.
        assertEquals("+2", text(first.findViewById(R.id.album_view_6), R.id.tv_more_count));
        View second = row(list, 3);
        assertEquals("1张照片", text(second, R.id.tv_count));
        // A single photo fits in the first row of cells, so the second row stays hidden.
        assertEquals(View.GONE, second.findViewById(R.id.layout_row_2).getVisibility());

        TwinklingRefreshLayout refresh = home.findViewById(R.id.refresh_layout);
        refresh.startLoadMore();
        waitUntil("the second page", () -> rowTypes(list).size() == 10);
        // Load more adds the last two days, ending with 03-01 in row 9; a further load more finds
        // nothing, shows the toast and adds no rows.
        assertEquals("2024-03-01", text(row(list, 9), R.id.tv_day));
        refresh.startLoadMore();
        waitUntil("the end", () -> "没有更多了".equals(lastToast()));
        assertEquals(10, rowTypes(list).size());

        // A newer day on the server only shows after a pull-down refresh, which reloads from the
        // first page, so the list is back to eight rows with 03-09 on top.
        addRecords(baby, "2024-03-09", 0, 1);
        pullDown(list, refresh);
        waitUntil("the reload", () -> rowTypes(list).size() == 8);
        assertEquals("2024-03-09", text(row(list, 2), R.id.tv_day));
        assertEquals("1个视频", text(row(list, 2), R.id.tv_count));

        // Deleting the baby on the server makes the next refresh fail; the failure's message is
        // toasted and the rows already shown are kept.
        AlbumNetWorkApi.getBabyRelationService().deleteBaby(baby.babyBean.babyId).blockingFirst();
        pullDown(list, refresh);
        waitUntil("the failure", () -> "关系数据不存在".equals(lastToast()));
        assertEquals(8, rowTypes(list).size());
    }

    @Test
    public void drawerSwitchesTheTopBabyAndOpensAddBaby() {
        login("13800000002");
        createBaby("大宝", "爸爸", 1, "2020-05-01");
        BabyRelationVM second = createBaby("二宝", "爸爸", 2, "2022-06-01");
        HomeActivity home = start(HomeActivity.class);
        RecyclerView list = babyList(home);
        // The first baby created is expected on top before any switch.
        waitUntil("the top baby", () -> rowText(list, 0).contains("大宝"));

        home.findViewById(R.id.layout_change_baby).performClick();
        DrawerLayout drawerLayout = home.findViewById(R.id.baby_drawer);
        settle(home);
        assertTrue(drawerLayout.isDrawerOpen(Gravity.START));
        RecyclerView drawer = home.findViewById(R.id.baby_recycler);
        // The two babies, plus a last row holding the add and login buttons.
        assertEquals(3, drawer.getAdapter().getItemCount());
        View secondRow = null;
        // Only the first two rows are babies; the one that is not 二宝 is the current top and shows
        // the top marker.
        for (int i = 0; i < 2; i++) {
            View r = row(drawer, i);
            if ("二宝".equals(text(r, R.id.tv_name))) secondRow = r;
            else assertEquals(View.VISIBLE, r.findViewById(R.id.img_top).getVisibility());
        }
        assertNotNull(secondRow);
        // Picking a row switches the tab at once and closes the drawer, but the server's top flag
        // follows asynchronously, hence the wait for setBabyTop.
        secondRow.performClick();
        settle(home);
        assertTrue(rowText(list, 0).contains("二宝"));
        assertFalse(drawerLayout.isDrawerOpen(Gravity.START));
        waitUntil("setBabyTop on the server", () -> topOnServer().equals(second.babyBean.babyId));

        home.findViewById(R.id.layout_change_baby).performClick();
        settle(home);
        // For a logged-in user, the last row hides login and shows add.
        View add = row(drawer, 2);
        assertEquals(View.GONE, add.findViewById(R.id.btn_login).getVisibility());
        add.findViewById(R.id.btn_add_baby).performClick();
        assertEquals(AddBabyActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void addBabyWithAvatarShowsItOnTheTabAndInTheDrawer() throws Exception {
        login("13800000003");
        HomeActivity home = start(HomeActivity.class);
        RecyclerView list = babyList(home);
        // A user with no baby who taps invite gets a toast and is sent to the add screen instead.
        row(list, 2).findViewById(R.id.tv_invite).performClick();
        assertEquals("请先创建自己的宝宝", lastToast());
        AddBabyActivity add = (AddBabyActivity) startNext(home);
        View done = add.findViewById(R.id.tv_done);

        add.findViewById(R.id.img_avatar).performClick();
        // The avatar tap first asks for the storage permission; only a granted answer leads on to
        // the picker and the crop.
        answerPermission(add, true);
        File crop = pickAndCrop(add);
        // The avatar alone does not enable done.
        assertFalse(done.isEnabled());
        ((EditText) add.findViewById(R.id.edt_nick_name)).setText("小米");
        add.findViewById(R.id.layout_gender_girl).performClick();
        add.findViewById(R.id.tv_birthday).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // DatePicker months count from zero, so month 4 is May and the label reads 2023-05-06.
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(2023, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("2023-05-06", text(add.getWindow().getDecorView(), R.id.tv_birthday));
        // Done is still off after the avatar, nickname, gender and birthday; the relation is the
        // fifth field and turns it on.
        assertFalse(done.isEnabled());
        add.findViewById(R.id.tv_mather).performClick();
        assertTrue(done.isEnabled());

        done.performClick();
        waitUntil("the baby created", add::isFinishing);
        // The new baby becomes the app's top baby, with 妈妈 as its relation from the tv_mather tap.
        BabyRelationVM created = BabyProvider.getInst().findTop();
        assertEquals("小米", created.babyBean.nickName);
        assertEquals("妈妈", created.babyBean.relation);
        // The avatar URL ends in the object key, and the stored object must have the cropped
        // file's length.
        String key = created.babyBean.avatar.substring(created.babyBean.avatar.lastIndexOf('/') + 1);
        assertEquals(crop.length(), server.storedObject(key).length);
        waitUntil("the new baby's three rows on the tab",
                () -> rowText(list, 0).contains("小米") && rowTypes(list).size() == 3);
        assertEquals(List.of(100, 102, 103), rowTypes(list));
        assertEquals("小米", text(row(home.findViewById(R.id.baby_recycler), 0), R.id.tv_name));
    }

    @Test
    public void addBabyRefusesWithoutPermissionAndKeepsDoneOffUntilAllFiveAreSet() throws Exception {
        login("13800000004");
        AddBabyActivity add = start(AddBabyActivity.class);
        View done = add.findViewById(R.id.tv_done);
        add.findViewById(R.id.img_avatar).performClick();
        // Denying the permission stops the flow with a toast, and no picker is started.
        answerPermission(add, false);
        assertEquals("未授予读取存储权限", lastToast());
        assertNull(shadowOf(add).getNextStartedActivityForResult());

        add.findViewById(R.id.img_avatar).performClick();
        answerPermission(add, true);
        // A crop error result carries the throwable under EXTRA_ERROR, and its toString is toasted
        // as it is.
        shadowOf(add).receiveResult(pick(add).intent, UCrop.RESULT_ERROR,
                new Intent().putExtra(UCrop.EXTRA_ERROR, new IllegalStateException("bad image")));
        assertEquals("java.lang.IllegalStateException: bad image", lastToast());

        ((EditText) add.findViewById(R.id.edt_nick_name)).setText("小米");
        add.findViewById(R.id.layout_gender_boy).performClick();
        add.findViewById(R.id.tv_father).performClick();
        add.findViewById(R.id.tv_birthday).performClick();
        // Confirming the picker with its default date still counts as a set birthday.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse("no avatar yet", done.isEnabled());
        // The permission was granted above, so this time the tap goes straight to the picker and
        // only idle is needed before pick.
        add.findViewById(R.id.img_avatar).performClick();
        idle();
        pickAndCrop(add);
        assertTrue(done.isEnabled());
        // Gender and relation are toggles: a second tap on the same choice clears it and turns
        // done off again.
        add.findViewById(R.id.layout_gender_boy).performClick();
        assertFalse("gender tapped off", done.isEnabled());
        add.findViewById(R.id.layout_gender_boy).performClick();
        // The gender tap above restored gender, so this relation tap alone is what turns done off.
        add.findViewById(R.id.tv_father).performClick();
        assertFalse("relation tapped off", done.isEnabled());
    }

    @Test
    public void babyInfoEditsAndSavesWithModifyBabyInfo() throws Exception {
        login("13800000005");
        createBaby("小明", "爸爸", 1, "2023-01-01");
        HomeActivity home = start(HomeActivity.class);
        BabyInfoActivity info = openInfo(home);
        String screen = screenText(info);
        // Gender 1 shows as 男, and the creator alone counts as 1个亲友.
        assertTrue(screen, screen.contains("小明") && screen.contains("2023-01-01") && screen.contains("男")
                && screen.contains("1个亲友") && screen.contains("他的亲友"));

        info.findViewById(R.id.layout_nick_name).performClick();
        Dialog nick = ShadowDialog.getLatestDialog();
        find(nick.getWindow().getDecorView(), EditText.class).setText("小强");
        clickText(nick.getWindow().getDecorView(), "确定");
        info.findViewById(R.id.layout_birthday).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        // Month 11 counts from zero, so it is December, giving 2022-12-25.
        find(wheel.getWindow().getDecorView(), DatePicker.class).updateDate(2022, 11, 25);
        clickText(wheel.getWindow().getDecorView(), "确定");
        info.findViewById(R.id.layout_gender).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女");
        // Granting beforehand skips the permission request, so the avatar tap leads straight to
        // the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        info.findViewById(R.id.layout_avatar).performClick();
        File crop = pickAndCrop(info);
        // The edits show on screen at once but reach the server only on save.
        assertEquals("小强", text(info.getWindow().getDecorView(), R.id.tv_nick_name));
        assertEquals("2022-12-25", text(info.getWindow().getDecorView(), R.id.tv_birthday));
        assertEquals("女", text(info.getWindow().getDecorView(), R.id.tv_gender));

        info.findViewById(R.id.btn_save).performClick();
        waitUntil("saved", () -> dialogText().contains("修改成功"));
        BabyRelationVM onServer = refreshedBabies().get(0);
        assertEquals("小强", onServer.babyBean.nickName);
        assertEquals("2022-12-25", onServer.babyBean.birthday);
        // Choosing 女 is stored as gender 2.
        assertEquals(2, onServer.babyBean.gender);
        String key = onServer.babyBean.avatar.substring(onServer.babyBean.avatar.lastIndexOf('/') + 1);
        assertEquals(crop.length(), server.storedObject(key).length);
        // The saved name also reaches the tab's head row.
        assertTrue(rowText(babyList(home), 0).contains("小强"));
        // The screen closes 1.5 s after the success tip on the RxJava clock, so advancing the test
        // clock is what finishes it.
        clock.advanceTimeBy(1500, TimeUnit.MILLISECONDS);
        idle();
        assertTrue(info.isFinishing());
    }

    @Test
    public void babyInfoRefusesAnEmptySaveAndAnEmptyNickname() {
        login("13800000006");
        createBaby("小明", "爸爸", 1, "2023-01-01");
        BabyInfoActivity info = openInfo(start(HomeActivity.class));
        // Saving with nothing changed only shows a tip.
        info.findViewById(R.id.btn_save).performClick();
        assertTrue(dialogText().contains("没有任何修改"));

        info.findViewById(R.id.layout_nick_name).performClick();
        Dialog nick = ShadowDialog.getLatestDialog();
        // Confirming without typing a name is refused: a toast shows, the dialog stays open and
        // the old name remains.
        clickText(nick.getWindow().getDecorView(), "确定");
        assertEquals("请填写昵称", lastToast());
        assertTrue(nick.isShowing());
        assertEquals("小明", text(info.getWindow().getDecorView(), R.id.tv_nick_name));
    }

    @Test
    public void creatorDeletesAfterTypingTheConfirmation() {
        login("13800000007");
        createBaby("大宝", "爸爸", 1, "2020-05-01");
        createBaby("小明", "爸爸", 1, "2023-01-01");
        HomeActivity home = start(HomeActivity.class);
        BabyInfoActivity info = openInfo(home);
        // The info screen opens for the top baby, the first one created, 大宝.
        assertEquals("大宝", text(info.getWindow().getDecorView(), R.id.tv_nick_name));

        // The typed text must be the action followed by the nickname; 删除大 lacks a character, so
        // nothing is deleted.
        confirmQuit(info, "删除", "删除大", "删除");
        assertTrue(dialogText().contains("输入不正确"));
        assertEquals(2, refreshedBabies().size());

        confirmQuit(info, "删除", "删除大宝", "删除");
        waitUntil("deleted", () -> dialogText().contains("删除成功"));
        List<BabyRelationVM> left = refreshedBabies();
        // After the delete, 小明 is the only baby left; the tab shows it and the drawer shrinks to
        // it plus the add row.
        assertEquals(1, left.size());
        assertEquals("小明", left.get(0).babyBean.nickName);
        RecyclerView list = babyList(home);
        assertTrue(rowText(list, 0).contains("小明"));
        RecyclerView drawer = home.findViewById(R.id.baby_recycler);
        settle(home);
        assertEquals(2, drawer.getAdapter().getItemCount());
        assertEquals("小明", text(row(drawer, 0), R.id.tv_name));
    }

    @Test
    public void familyMemberUnfollowsAndTheFamilyListShowsRelationsAndCreator() {
        LoginUserBean creator = login("13800000008");
        // The invite code of the creator's baby lets the second user join as family.
        String code = createBaby("小明", "妈妈", 1, "2023-01-01").babyBean.inviteCode;
        login("13800000009");
        AlbumNetWorkApi.getBabyRelationService()
                .createRelation(UserProvider.getInst().getUserId(), code).blockingFirst();
        HomeActivity home = start(HomeActivity.class);
        BabyInfoActivity info = openInfo(home);
        assertTrue(screenText(info).contains("2个亲友"));

        info.findViewById(R.id.layout_family).performClick();
        BabyFamilyActivity family = (BabyFamilyActivity) startNext(info);
        assertTrue(screenText(family).contains("小明的亲友"));
        RecyclerView members = family.findViewById(R.id.recycler_view);
        assertEquals(2, members.getAdapter().getItemCount());
        // The creator comes first, with the relation they chose and the creator badge; the member
        // who joined shows 亲友 and no badge.
        View mother = row(members, 0);
        assertEquals("妈妈", text(mother, R.id.tv_relation));
        assertEquals(View.VISIBLE, mother.findViewById(R.id.tv_creator).getVisibility());
        View friend = row(members, 1);
        assertEquals("亲友", text(friend, R.id.tv_relation));
        assertEquals(View.GONE, friend.findViewById(R.id.tv_creator).getVisibility());

        // The info activity is still alive under the family screen, so the quit menu is used
        // there.
        confirmQuit(info, "取消关注", "取消关注小明", "取消关注");
        waitUntil("unfollowed", () -> dialogText().contains("已取消关注"));
        // Unfollowing leaves the second user with no babies and the tab with the three empty-state
        // rows, while the creator's baby keeps only the creator in its family.
        assertTrue(refreshedBabies().isEmpty());
        assertEquals(List.of(100, 102, 103), rowTypes(babyList(home)));
        ZWGlobal.login(creator);
        assertEquals(1, refreshedBabies().get(0).familyList.size());
    }

    @Test
    public void babyInfoAndFamilyKeepTheirBabyWhenRecreatedAndCloseWithoutOne() {
        login("13800000011");
        createBaby("小明", "爸爸", 1, "2023-01-01");
        HomeActivity home = start(HomeActivity.class);
        clickBabyInfo(home);
        // The activity is built from the intent Home recorded so that the controller can recreate
        // it through the save and restore path.
        ActivityController<BabyInfoActivity> info = Robolectric.buildActivity(BabyInfoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        info.recreate();
        assertEquals("小明", text(info.get().getWindow().getDecorView(), R.id.tv_nick_name));

        info.get().findViewById(R.id.layout_family).performClick();
        ActivityController<BabyFamilyActivity> family = Robolectric.buildActivity(BabyFamilyActivity.class,
                shadowOf(info.get()).getNextStartedActivity()).setup();
        family.recreate();
        assertTrue(screenText(family.get()).contains("小明的亲友"));
        assertEquals(1, ((RecyclerView) family.get().findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // restored after the process was killed: nothing to show
        assertTrue(Robolectric.buildActivity(BabyInfoActivity.class).setup(new Bundle()).get().isFinishing());
        assertTrue(Robolectric.buildActivity(BabyFamilyActivity.class).setup(new Bundle()).get().isFinishing());
    }

    @Test
    public void babyInfoSaveAfterACancelledCropHasNothingToSave() throws Exception {
        login("13800000012");
        createBaby("小明", "爸爸", 1, "2023-01-01");
        BabyInfoActivity info = openInfo(start(HomeActivity.class));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        info.findViewById(R.id.layout_avatar).performClick();
        // A cancelled crop result carries no image, so the avatar counts as unchanged.
        shadowOf(info).receiveResult(pick(info).intent, Activity.RESULT_CANCELED, null);
        idle();
        info.findViewById(R.id.btn_save).performClick();
        assertTrue(dialogText(), dialogText().contains("没有任何修改"));
    }

    @Test
    public void theTabsListClearedAndFilledAgainShowsTheNewRows() throws Exception {
        login("13800000013");
        BabyRelationVM baby = createBaby("小明", "爸爸", 1, "2023-01-01");
        // Six days of one photo each fill the first page: the two leading rows plus six day rows.
        for (int d = 6; d >= 1; d--) addRecords(baby, "2024-03-0" + d, 1, 0);
        HomeActivity home = start(HomeActivity.class);
        RecyclerView list = babyList(home);
        waitUntil("the first page", () -> rowTypes(list).size() == 8);
        // Scrolling to the end and back binds every row, so the list holds views to reuse when its
        // data is replaced.
        row(list, 7);
        row(list, 0);
        BabyAdapter adapter = (BabyAdapter) list.getAdapter();
        List<BabyBaseViewModel> rows = new ArrayList<>(adapter.getViewModelList());
        // Replacing the data with the first three view models (the two leading rows and the newest
        // day, 03-06) must leave exactly three child views, none of them stale.
        adapter.clear();
        adapter.addAlbumVMList(rows.subList(0, 3));
        settle(home);
        assertEquals(3, list.getChildCount());
        assertEquals("2024-03-06", text(row(list, 2), R.id.tv_day));
    }

    // ---------------------------------------------------------------- helpers

    private BabyRelationVM createBaby(String nickName, String relation, int gender, String birthday) {
        BabyBean bean = new BabyBean();
        bean.nickName = nickName;
        bean.gender = gender;
        bean.birthday = birthday;
        // Creates the baby for the logged-in user and blocks for the answer; the returned view
        // model carries the ids and invite code the tests use.
        return AlbumNetWorkApi.getBabyRelationService()
                .createBaby(UserProvider.getInst().getUserId(), relation, bean).blockingFirst().data;
    }

    /** Records of one day, each on an object put in the bucket first, as the uploader does. */
    private void addRecords(BabyRelationVM baby, String day, int images, int videos) throws Exception {
        // The first images records are images and the rest are videos with video_duration 12; each
        // gets its own object whose last byte is the index, so no two objects are alike.
        for (int i = 0; i < images + videos; i++) {
            AlbumRecordBean record = new AlbumRecordBean();
            record.baby_id = baby.babyBean.babyId;
            record.day = day;
            record.file_type = i < images ? "image" : "video";
            record.video_duration = i < images ? 0 : 12;
            record.object_key = server.putObject(new byte[]{1, 2, 3, (byte) i}, i < images ? "image/jpeg" : "video/mp4");
            // Each record must be accepted with code 0, so a refused record stops the test here.
            assertEquals(0, AlbumNetWorkApi.getRecordService().createAlbumRecordCall(record).execute().body().code);
        }
    }

    /**
     * Reads the user's baby relations back from the server, independent of what the app holds.
     */
    private List<BabyRelationVM> refreshedBabies() {
        return AlbumNetWorkApi.getAccountService().refresh("").blockingFirst().data.babyRelationVMList;
    }

    private String topOnServer() {
        // Returns the id of the baby whose relation has the top flag on the server, or "" when no
        // relation has it.
        for (BabyRelationVM vm : refreshedBabies()) if (vm.relationBean.setTop) return vm.babyBean.babyId;
        return "";
    }

    private static RecyclerView babyList(HomeActivity home) {
        // The Baby fragment is added under its class's simple name once Home is up, so the list is
        // looked up only after that.
        waitUntil("the Baby tab", () -> home.getSupportFragmentManager()
                .findFragmentByTag(BabyFragment.class.getSimpleName()) != null);
        return home.getSupportFragmentManager().findFragmentByTag(BabyFragment.class.getSimpleName())
                .requireView().findViewById(R.id.recycler_view);
    }

    private static List<Integer> rowTypes(RecyclerView list) {
        List<Integer> types = new ArrayList<>();
        // Reads the adapter's view models rather than the laid-out views, so rows that are off
        // screen count too.
        for (BabyBaseViewModel vm : ((BabyAdapter) list.getAdapter()).getViewModelList()) types.add(vm.viewModelType);
        return types;
    }

    private static BabyInfoActivity openInfo(HomeActivity home) {
        clickBabyInfo(home);
        return (BabyInfoActivity) startNext(home);
    }

    /** Taps the baby's info on the tab once the baby shows; the info screen is the next activity home started. */
    private static void clickBabyInfo(HomeActivity home) {
        RecyclerView list = babyList(home);
        // The head row is bound asynchronously; an empty nickname means the baby has not arrived
        // yet.
        waitUntil("the baby on the tab", () -> !text(row(list, 0), R.id.tv_nick_name).isEmpty());
        row(list, 0).findViewById(R.id.layout_info).performClick();
    }

    /** Opens the more menu, picks the quit action, types the text and confirms. */
    private static void confirmQuit(BabyInfoActivity info, String action, String typed, String button) {
        info.findViewById(R.id.img_more_menu).performClick();
        idle();
        // The more menu is a PopupWindow, so it is found through the application's shadow, not the
        // dialog shadow.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // One second of looper time passes before the tap, so work posted while the menu opens has
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        clickText(menu.getContentView().getRootView(), action);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog's prompt starts with the action, which checks that the right dialog
        // opened.
        assertTrue(textOf(confirm.getWindow().getDecorView()).contains("请输入\"" + action));
        find(confirm.getWindow().getDecorView(), EditText.class).setText(typed);
        clickText(confirm.getWindow().getDecorView(), button);
    }

    /** The user answers the system's storage permission dialog. */
    private static void answerPermission(Activity activity, boolean grant) {
        idle();
        ShadowActivity.IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
        // The permission request appears as an activity started for result with
        // ACTION_REQUEST_PERMISSIONS, and only the storage read may be asked.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, dialog.intent.getAction());
        String[] asked = dialog.intent.getStringArrayExtra(PERMISSION_NAMES);
        assertEquals(List.of(Manifest.permission.READ_EXTERNAL_STORAGE), List.of(asked));
        // The grant is recorded on the application before the result is delivered, so a later
        // permission check agrees with the answer.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PERMISSION_NAMES, asked)
                .putExtra(PERMISSION_RESULTS, new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
        idle();
    }

    /** Plays the picker's answer (one photo); returns the crop request it leads to. */
    private static ShadowActivity.IntentForResult pick(Activity activity) throws Exception {
        // The picker must have been started with request code 100.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, picker.requestCode);
        // A real 64-pixel JPEG in the cache dir serves as the chosen photo.
        File source = new File(activity.getCacheDir(), "photo.jpg");
        writeImage(source, 64);
        RichPhoto photo = new RichPhoto();
        photo.item = new Item(7, source.getPath(), "image/jpeg", source.length(), "1700000000", "1700000000", 0);
        // The picker's result intent is null, so the selection reaches the screen only through
        // AlbumResultDataHolder's list.
        AlbumResultDataHolder.getInstance().selectVMList = Collections.singletonList(new RichPhotoViewModel(photo));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // Accepting the photo must lead straight to the crop screen.
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        return crop;
    }

    /** Plays the picker and then the crop screen, which writes the cropped image. */
    private static File pickAndCrop(Activity activity) throws Exception {
        ShadowActivity.IntentForResult crop = pick(activity);
        // The output path comes from the app's own crop request, so the file is written where the
        // app will read it.
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        File cropped = new File(output.getPath());
        // The crop is 32 pixels against the 64-pixel source, so the two files differ and the
        // uploaded length can be matched to the crop.
        writeImage(cropped, 32);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        idle();
        return cropped;
    }

    private static void writeImage(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        // ImageIO.write returns false when no writer handles the format, so the assert catches an
        // image that was never written.
        assertTrue(ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "jpg", file));
    }

    /** The user scrolls the list to its top and pulls it down by 200 px. */
    private static void pullDown(RecyclerView list, View layout) {
        // The pull only counts as a refresh from the top of the list.
        list.scrollToPosition(0);
        idle();
        long t = android.os.SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The finger goes down at 100, moves through 150 to 300 and lifts at 300, a 200 px drag,
        // with events 20 ms apart starting from now.
        float[] ys = {100, 150, 300, 300};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    /** Runs what is due and draws frames for a second, so animations (the drawer's slide) run to their end. */
    private static void settle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Each frame is drawn into an off-screen bitmap the size of the decor view.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Fifty steps of 20 ms make one second of looper time.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            decor.draw(canvas);
        }
    }

    private static Intent nextStarted(Activity from) {
        settle(from);
        Intent next = shadowOf(from).getNextStartedActivity();
        // Some starts are recorded on the application rather than on the activity, so both are
        // checked before failing.
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private static String rowText(RecyclerView list, int position) {
        return textOf(row(list, position));
    }

}
