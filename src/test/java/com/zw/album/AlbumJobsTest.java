/*
 * Robolectric checks of the album flows reached from HomeActivity, run against the app's network
 * calls and a local server that stores uploaded objects and serves media URLs. Most cases log in
 * with a baby and seed records for DAY through the record service. They then open Home, a day
 * album or the record viewer and check view text, visibility and item counts, confirming server
 * state with blocking service calls. Publishing cases fill a fake MediaStore through
 * AlbumPickerTest, pick cells in the picker and feed its result to Home, then follow OssUploader
 * until it is IDLE. Some cases hold the server's monitor with synchronized (server) to pause its
 * answers while they check or change state mid-upload.
 */
package com.zw.album;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.normedex.album.AlbumActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zw.album.api.AlbumNetWorkApi;
import com.zw.album.app.ZWGlobal;
import com.zw.album.bean.AlbumRecordBean;
import com.zw.album.common.imageloader.CenterCropRoundCornerTransform;
import com.zw.album.common.uploader.album.OssStatus;
import com.zw.album.common.uploader.album.OssUploader;
import com.zw.album.common.videoplayer.VideoPlayerActivity;
import com.zw.album.utils.TimeUtils;
import com.zw.album.views.account.LoginActivity;
import com.zw.album.views.album.day.DayAlbumActivity;
import com.zw.album.views.album.day.DayAlbumAdapter;
import com.zw.album.views.album.model.DayAlbumRecordVM;
import com.zw.album.views.album.vh.AbsDayRecordVh;
import com.zw.album.views.album.viewdetail.AlbumRecordViewActivity;
import com.zw.album.views.baby.home.adapter.BabyAlbumViewHolder;
import com.zw.album.views.baby.home.adapter.BabyInviteViewHolder;
import com.zw.album.views.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

/**
 * Publishing photos and videos from the Baby tab, the day album with its comments, the record
 * viewer with delete, and the video player, each reached from Home.
 */
public class AlbumJobsTest extends AppTestBase {

    /**
     * Login phone; babyId is filled by loginWithBaby and read by addRecord and the server checks.
     */
    private static final String PHONE = "13800000012";
    /**
     * Fixed day for seeded records, apart from today, which the publishing cases use.
     */
    private static final String DAY = "2024-03-05";
    private String babyId;

    @Test
    public void publishWithoutLoginOpensLogin() {
        // Tapping publish while logged out starts LoginActivity instead of the picker.
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.img_publish).performClick();
        assertTrue(startNext(home) instanceof LoginActivity);
    }

    @Test
    public void publishUploadsChosenPhotosAndVideosOneByOneIntoTodaysRow() throws Exception {
        twoPhotosAndAVideoOnTheDevice();
        loginWithBaby();
        HomeActivity home = start(HomeActivity.class);
        RecyclerView rows = home.findViewById(R.id.recycler_view);
        String today = TimeUtils.convertYYYYMMDD2(System.currentTimeMillis());

        // Position 1 is picked alone first; positions 2 and 3 then add the video and the other
        // photo.
        pickAndDeliver(home, 1);
        // The first upload is done once the uploader is IDLE and today's row is laid out; a day
        // with photos only shows the photo-only count text.
        waitUntil("the first record", () -> OssUploader.getInst().getStatus() == OssStatus.IDLE
                && dayRow(rows, today) != null);
        assertEquals("1张照片", dayRow(rows, today).viewBinding.tvCount.getText().toString());

        // Adapter position 1 holds the invite row, which carries the upload progress.
        BabyInviteViewHolder invite = (BabyInviteViewHolder) rows.findViewHolderForAdapterPosition(1);
        synchronized (server) { // the server answers nothing until the progress has been seen
            // Inside the block the new picks are queued but cannot finish, so the invite row shows
            // one record waiting with a full bar; leaving the block lets the queue drain.
            pickAndDeliver(home, 2, 3);
            waitUntil("the progress", () -> "1条记录正在等待...".equals(invite.viewBinding.tvRemain.getText().toString()));
            assertEquals(View.VISIBLE, invite.viewBinding.layoutUploadProgress.getVisibility());
            assertEquals(100, invite.viewBinding.progressBar.getProgress());
        }
        // After the queue drains, the row counts 2 photos and 1 video and the progress layout is
        // hidden again.
        waitUntil("all three records", () -> OssUploader.getInst().getStatus() == OssStatus.IDLE
                && "2照片 ⦁ 1视频".equals(dayRow(rows, today).viewBinding.tvCount.getText().toString()));
        assertEquals(View.GONE, invite.viewBinding.layoutUploadProgress.getVisibility());
        // albumView1 is a photo with no duration label, and albumView2 is the 7000 ms video shown
        // as 00:07.
        BabyAlbumViewHolder row = dayRow(rows, today);
        assertEquals(View.GONE, row.viewBinding.albumView1.findViewById(R.id.tv_video_duration).getVisibility());
        assertEquals("00:07", ((TextView) row.viewBinding.albumView2.findViewById(R.id.tv_video_duration)).getText());

        // The list comes back as image, video, image: records 0 and 1 hold the bytes of p2.jpg and
        // v.mp4, so the first pick, p1.jpg, is the last entry, and the video's duration is stored
        // as 7 seconds.
        List<AlbumRecordBean> records = AlbumNetWorkApi.getRecordService()
                .getDayAlbumPageList(babyId, today, "", 12).blockingFirst().data;
        List<String> types = new ArrayList<>();
        for (AlbumRecordBean r : records) types.add(r.file_type);
        assertEquals(List.of("image", "video", "image"), types);
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        assertArrayEquals(Files.readAllBytes(new File(cache, "p2.jpg").toPath()), server.storedObject(records.get(0).object_key));
        assertArrayEquals(Files.readAllBytes(new File(cache, "v.mp4").toPath()), server.storedObject(records.get(1).object_key));
        assertEquals(7, records.get(1).video_duration);
    }

    @Test
    public void dayAlbumShowsTheDaysRecordsAndLoadsMoreBy24() throws IOException {
        loginWithBaby();
        // Forty records, and only the last one added is a video; the grid shows it at position 0,
        // so the day lists newest first.
        for (int i = 0; i < 40; i++) addRecord(i == 39 ? "video" : "image");
        DayAlbumActivity day = openDay();
        RecyclerView grid = day.findViewById(R.id.recycler_view);
        // The first page holds 12 records plus 2 trailing items; cell 11 shows +28, the 40 − 12
        // records not yet loaded.
        assertEquals(12 + 2, grid.getAdapter().getItemCount());
        assertTrue(screenText(day).contains("豆豆" + DAY));
        assertEquals(View.VISIBLE, row(grid, 0).findViewById(R.id.img_video_icon).getVisibility());
        assertEquals("+28", moreCount(grid, 11));

        // Tapping the +N cell loads 24 more: 36 records + 2 items. The marker moves to cell 35
        // with 40 − 36 = 4, and the loading dialog is closed.
        row(grid, 11).performClick();
        waitUntil("the next 24", () -> grid.getAdapter().getItemCount() == 36 + 2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, row(grid, 11).findViewById(R.id.tv_more_count).getVisibility());
        assertEquals("+4", moreCount(grid, 35));

        // Position 36 is the first item after the 36 records; its like button switches between 喜欢
        // and 已喜欢 on each tap.
        TextView like = row(grid, 36).findViewById(R.id.tv_like);
        assertEquals("喜欢", like.getText().toString());
        row(grid, 36).findViewById(R.id.layout_like).performClick();
        assertEquals("已喜欢", like.getText().toString());
        row(grid, 36).findViewById(R.id.layout_like).performClick();
        assertEquals("喜欢", like.getText().toString());
    }

    @Test
    public void dayAlbumSendsACommentThatTheDayThenLists() throws IOException {
        loginWithBaby();
        addRecord("image");
        DayAlbumActivity day = openDay();
        // Sending with an empty field only toasts; nothing is posted.
        day.findViewById(R.id.tv_send).performClick();
        assertEquals("请先输入评论内容", lastToast());

        EditText edit = day.findViewById(R.id.edt_comment);
        edit.setText("宝宝好可爱");
        day.findViewById(R.id.tv_send).performClick();
        waitUntil("the comment sent", () -> "评论成功".equals(lastToast()));
        // A sent comment clears the input.
        assertEquals("", edit.getText().toString());

        // A fresh day album lists 1 record, then the 2 fixed items, then the comment at position 3
        // with the commenter's relation.
        DayAlbumActivity again = openDay();
        RecyclerView grid = again.findViewById(R.id.recycler_view);
        assertEquals(1 + 2 + 1, grid.getAdapter().getItemCount());
        View comment = row(grid, 3);
        assertEquals("宝宝好可爱", ((TextView) comment.findViewById(R.id.tv_comment)).getText().toString());
        assertEquals("爸爸", ((TextView) comment.findViewById(R.id.tv_user_relation)).getText().toString());
    }

    @Test
    public void failedLoadMoreClosesItsLoadingDialog() throws IOException {
        loginWithBaby();
        for (int i = 0; i < 14; i++) addRecord("image");
        DayAlbumActivity day = openDay();
        RecyclerView grid = day.findViewById(R.id.recycler_view);
        // Deleting the baby makes the next page request fail while the first page stays on screen.
        AlbumNetWorkApi.getBabyRelationService().deleteBaby(babyId).blockingFirst();

        row(grid, 11).performClick();
        // The loading dialog opens on the tap and must close on the failure; the grid keeps 12 + 2
        // items, and the marker still shows 14 − 12 = 2.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitUntil("the loading dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(12 + 2, grid.getAdapter().getItemCount());
        assertEquals("+2", moreCount(grid, 11));
    }

    @Test
    public void recordViewerPagesAndDeleteDropsTheRecordEverywhere() throws IOException {
        loginWithBaby();
        // Seeded in the order image, video, image, so the newest image is at position 0 and the
        // first image at position 2.
        addRecord("image");
        addRecord("video");
        addRecord("image");
        HomeActivity home = start(HomeActivity.class);
        RecyclerView rows = home.findViewById(R.id.recycler_view);
        waitUntil("the day's row", () -> dayRow(rows, DAY) != null);
        BabyAlbumViewHolder row = dayRow(rows, DAY);
        assertEquals("2照片 ⦁ 1视频", row.viewBinding.tvCount.getText().toString());
        row.itemView.performClick();
        DayAlbumActivity day = (DayAlbumActivity) startNext(home);
        RecyclerView grid = day.findViewById(R.id.recycler_view);
        waitUntil("the day's records", () -> grid.getAdapter().getItemCount() == 3 + 2);

        // Opening the last cell starts the viewer on page 3 of 3; paging to 0 changes the index to
        // 1/3.
        row(grid, 2).performClick();
        AlbumRecordViewActivity viewer = (AlbumRecordViewActivity) startNext(day);
        TextView index = viewer.findViewById(R.id.tv_index);
        assertEquals("3/3", index.getText().toString());
        ViewPager2 pager = viewer.findViewById(R.id.view_pager);
        pager.setCurrentItem(0, false);
        idle();
        assertEquals("1/3", index.getText().toString());

        // The menu's delete removes the newest image. The viewer then shows 1/2, the open day grid
        // drops to 2 + 2, and Home's row loses a photo and its third cell. The video now in
        // albumView1 shows 00:00 because seeded records have no duration.
        viewer.findViewById(R.id.img_menu).performClick();
        idle();
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除");
        waitUntil("the delete", () -> "删除成功".equals(lastToast()));
        assertEquals("1/2", index.getText().toString());
        assertEquals(2 + 2, grid.getAdapter().getItemCount());
        assertEquals("1照片 ⦁ 1视频", row.viewBinding.tvCount.getText().toString());
        assertEquals(View.VISIBLE, row.viewBinding.albumView2.getVisibility());
        assertEquals(View.INVISIBLE, row.viewBinding.albumView3.getVisibility());
        assertEquals("00:00", ((TextView) row.viewBinding.albumView1.findViewById(R.id.tv_video_duration)).getText());
        // The server confirms that only two records remain.
        assertEquals(2, AlbumNetWorkApi.getRecordService().getDayAlbumPageList(babyId, DAY, "", 12)
                .blockingFirst().data.size());
    }

    @Test
    public void videoRecordOpensThePlayerWithItsUrlAndTitle() throws IOException {
        loginWithBaby();
        addRecord("video");
        DayAlbumActivity day = openDay();
        RecyclerView grid = day.findViewById(R.id.recycler_view);
        row(grid, 0).performClick();
        AlbumRecordViewActivity viewer = (AlbumRecordViewActivity) startNext(day);
        ViewPager2 pager = viewer.findViewById(R.id.view_pager);
        ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(0).itemView.performClick();
        VideoPlayerActivity player = (VideoPlayerActivity) startNext(viewer);

        StandardGSYVideoPlayer video = player.findViewById(R.id.detail_player);
        String key = AlbumNetWorkApi.getRecordService().getDayAlbumPageList(babyId, DAY, "", 12)
                .blockingFirst().data.get(0).object_key;
        // The player gets the media URL of the record's object key and the day as its title, and
        // it plays after its start button is tapped.
        assertEquals(server.mediaUrl(key), video.getUrl());
        assertEquals(DAY, video.getTitle());
        video.getStartButton().performClick();
        assertTrue(video.isPlaying());
    }

    @Test
    public void dayAlbumKeepsItsDayWhenRecreatedAndClosesWithoutOne() throws IOException {
        loginWithBaby();
        addRecord("image");
        HomeActivity home = clickDayRow();
        // The day album is built from the intent Home started, so after recreate it must still
        // load that day's one record from the intent.
        ActivityController<DayAlbumActivity> day =
                Robolectric.buildActivity(DayAlbumActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        day.recreate();
        RecyclerView grid = day.get().findViewById(R.id.recycler_view);
        waitUntil("the day's record", () -> grid.getAdapter().getItemCount() == 1 + 2);
        assertTrue(screenText(day.get()).contains("豆豆" + DAY));

        // restored after the process was killed: nothing to show
        assertTrue(Robolectric.buildActivity(DayAlbumActivity.class).setup(new Bundle()).get().isFinishing());
    }

    /** The server takes only images and videos, so the record of another type is put into the day's list directly. */
    @Test
    public void aRecordOfAnotherFileTypeGetsABlankCellAndPage() throws IOException {
        loginWithBaby();
        addRecord("image");
        DayAlbumActivity day = openDay();
        RecyclerView grid = day.findViewById(R.id.recycler_view);
        DayAlbumAdapter adapter = (DayAlbumAdapter) grid.getAdapter();
        List<DayAlbumRecordVM> records = new ArrayList<>(adapter.getRecordDataList());
        // A record with id -1 and file type audio is appended to a copy of the adapter's records
        // and set back through setInitPageDataList with null as the second argument.
        DayAlbumRecordVM other = new DayAlbumRecordVM();
        other.recordBean = new AlbumRecordBean();
        other.recordBean.id = -1;
        other.recordBean.file_type = "audio";
        records.add(other);
        adapter.setInitPageDataList(records, null);
        // The unknown type still gets a visible cell at position 1, and the viewer can page to it
        // as 2/2.
        assertEquals(View.VISIBLE, row(grid, 1).getVisibility());

        row(grid, 0).performClick();
        AlbumRecordViewActivity viewer = (AlbumRecordViewActivity) startNext(day);
        ((ViewPager2) viewer.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        idle();
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_index)).getText().toString());
    }

    @Test
    public void deleteInOneDayKeepsAnotherOpenDayAndAnEmptyViewerDeletesNothing() throws IOException {
        loginWithBaby();
        for (int i = 0; i < 3; i++) addRecord("image");
        String otherDay = "2024-03-04";
        // A record for the day before, with its own object bytes, gives Home a second day row.
        AlbumRecordBean record = new AlbumRecordBean();
        record.baby_id = babyId;
        record.day = otherDay;
        record.file_type = "image";
        record.object_key = server.putObject(new byte[]{4}, "image/*");
        assertEquals(0, AlbumNetWorkApi.getRecordService().createAlbumRecordCall(record).execute().body().code);
        HomeActivity home = start(HomeActivity.class);
        RecyclerView rows = home.findViewById(R.id.recycler_view);
        // Home has four items once both rows are laid out, with the other day's row at position 3.
        waitUntil("both days' rows", () -> dayRow(rows, DAY) != null && rows.getAdapter().getItemCount() == 4);
        dayRow(rows, DAY).itemView.performClick();
        DayAlbumActivity day = (DayAlbumActivity) startNext(home);
        RecyclerView grid = day.findViewById(R.id.recycler_view);
        waitUntil("the day's records", () -> grid.getAdapter().getItemCount() == 3 + 2);
        // Both day albums stay open: DAY with 3 records, the other day with 1.
        row(rows, 3).performClick();
        DayAlbumActivity other = (DayAlbumActivity) startNext(home);
        RecyclerView otherGrid = other.findViewById(R.id.recycler_view);
        waitUntil("the other day's record", () -> otherGrid.getAdapter().getItemCount() == 1 + 2);
        assertTrue(screenText(other).contains(otherDay));

        // Deleting the other day's only record empties its grid down to the 2 fixed items, while
        // the DAY grid still binds the same three view models in its first three cells.
        row(otherGrid, 0).performClick();
        AlbumRecordViewActivity viewer = (AlbumRecordViewActivity) startNext(other);
        viewer.findViewById(R.id.img_menu).performClick();
        idle();
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除");
        waitUntil("the delete", () -> "删除成功".equals(lastToast()));
        assertEquals(2, otherGrid.getAdapter().getItemCount());
        List<?> kept = ((DayAlbumAdapter) grid.getAdapter()).getRecordDataList();
        for (int i = 0; i < 3; i++) {
            assertEquals(kept.get(i), ((AbsDayRecordVh<?>) grid.getChildViewHolder(row(grid, i))).vm);
        }

        // The viewer now has no record, so a second delete changes nothing: the index reads 0/0
        // and the server still has DAY's 3 records.
        viewer.findViewById(R.id.img_menu).performClick();
        idle();
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除");
        assertEquals("0/0", ((TextView) viewer.findViewById(R.id.tv_index)).getText().toString());
        assertEquals(3, AlbumNetWorkApi.getRecordService().getDayAlbumPageList(babyId, DAY, "", 12)
                .blockingFirst().data.size());
    }

    /** No screen shows rounded photos yet, so the rounded-corner transform's cache keys are compared directly. */
    @Test
    public void roundedPhotosAreCachedApartFromOtherCorners() throws Exception {
        // The disk cache key is the SHA-256 of what updateDiskCacheKey writes, turned into a
        // string so two keys compare with equals.
        Function<Key, String> diskKey = key -> {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                key.updateDiskCacheKey(digest);
                return Arrays.toString(digest.digest());
            } catch (NoSuchAlgorithmException e) {
                throw new AssertionError(e);
            }
        };
        CenterCropRoundCornerTransform round =
                new CenterCropRoundCornerTransform(8);
        // The same radius gives equal objects with the same disk key.
        assertEquals(new CenterCropRoundCornerTransform(8), round);
        assertEquals(diskKey.apply(new CenterCropRoundCornerTransform(8)), diskKey.apply(round));
        // CenterCrop, radius 16 and the variant with 8 and false must each differ from radius 8 in
        // equals, hashCode and disk key, so their cached bitmaps are stored apart.
        for (BitmapTransformation other : List.of(
                new CenterCrop(),
                new CenterCropRoundCornerTransform(16),
                new CenterCropRoundCornerTransform(8, false))) {
            assertFalse(round.equals(other));
            assertFalse(round.hashCode() == other.hashCode());
            assertFalse(diskKey.apply(round).equals(diskKey.apply(other)));
        }
    }

    @Test
    public void videoPlayerKeepsItsVideoWhenRecreated() {
        VideoPlayerActivity.VideoInfo info = new VideoPlayerActivity.VideoInfo();
        info.title = DAY;
        info.url = server.mediaUrl("v");
        // Launched from the application context, then built from the started intent, so recreate
        // must keep the url and title taken from it.
        VideoPlayerActivity.launch(RuntimeEnvironment.getApplication(), info);
        ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(
                VideoPlayerActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        player.recreate();
        StandardGSYVideoPlayer video = player.get().findViewById(R.id.detail_player);
        assertEquals(info.url, video.getUrl());
        assertEquals(DAY, video.getTitle());
    }

    @Test
    public void publishToastsAnUploadThatFails() throws Exception {
        twoPhotosAndAVideoOnTheDevice();
        loginWithBaby();
        HomeActivity home = start(HomeActivity.class);
        String today = TimeUtils.convertYYYYMMDD2(System.currentTimeMillis());

        // the photo is stored, but the network fails when its record is made
        String api = System.getProperty("album.api.base");
        try {
            synchronized (server) { // the upload waits until the address is dead
                pickAndDeliver(home, 1);
                // Set while the server is held, so the record call goes to port 1 on localhost,
                // where the connection fails and the failure toast appears.
                System.setProperty("album.api.base", "http://127.0.0.1:1/");
            }
            waitUntil("the failure of the record", () -> "上传失败".equals(lastToast()));
        } finally {
            System.setProperty("album.api.base", api);
        }
        waitUntil("the queue's end", () -> OssUploader.getInst().getStatus() == OssStatus.IDLE);

        // the second photo's file is gone when its turn comes, so storage never gets it
        ShadowToast.reset();
        synchronized (server) {
            // Positions 1 and 3 are queued and p2.jpg is deleted before its turn, so only the
            // first photo is recorded and today has 1 record.
            pickAndDeliver(home, 1, 3);
            assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "p2.jpg").delete());
        }
        waitUntil("the failure of the upload", () -> "上传失败".equals(lastToast()));
        waitUntil("the queue's end", () -> OssUploader.getInst().getStatus() == OssStatus.IDLE);
        assertEquals(1, AlbumNetWorkApi.getRecordService().getDayAlbumPageList(babyId, today, "", 12)
                .blockingFirst().data.size());

        // a logout while a photo uploads leaves no record to make
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "p2.jpg").toPath(), new byte[]{2});
        ShadowToast.reset();
        synchronized (server) {
            pickAndDeliver(home, 1);
            // Logging out while the upload is held ends it with the same failure toast, and the
            // queue still returns to IDLE.
            ZWGlobal.logout();
        }
        waitUntil("the failure after the logout", () -> "上传失败".equals(lastToast()));
        waitUntil("the queue's end", () -> OssUploader.getInst().getStatus() == OssStatus.IDLE);
    }

    // ---------------------------------------------------------------- helpers

    private void loginWithBaby() {
        // Keeps the new baby's id for seeding and for the server checks.
        babyId = loginWithBaby(PHONE).babyBean.babyId;
    }

    /** A photo or video ("image" / "video") of DAY: its bytes put to the OSS stand-in, its record made by the app's call. */
    private void addRecord(String fileType) throws IOException {
        AlbumRecordBean record = new AlbumRecordBean();
        record.baby_id = babyId;
        record.day = DAY;
        record.file_type = fileType;
        record.object_key = server.putObject(new byte[]{1, 2, 3}, fileType + "/*");
        assertEquals(0, AlbumNetWorkApi.getRecordService().createAlbumRecordCall(record).execute().body().code);
    }

    /** Home, then the row of DAY: the day album with its first page. */
    private DayAlbumActivity openDay() {
        DayAlbumActivity day = (DayAlbumActivity) startNext(clickDayRow());
        RecyclerView grid = day.findViewById(R.id.recycler_view);
        // The first page is in once more than the 2 fixed items exist and the loading dialog has
        // closed.
        waitUntil("the day's first page", () -> grid.getAdapter().getItemCount() > 2
                && !ShadowDialog.getLatestDialog().isShowing());
        return day;
    }

    /** The device's media, newest first: p1.jpg, v.mp4 and p2.jpg, readable by the picker. */
    private static void twoPhotosAndAVideoOnTheDevice() throws IOException {
        // Registers the fake MediaStore under the media authority and grants read access so the
        // picker can list it.
        Robolectric.buildContentProvider(AlbumPickerTest.MediaStoreProvider.class).create("media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Times are in seconds, newest first: p1 now, v.mp4 60 s and p2 120 s earlier. 7000 is the
        // video's duration in ms, and 0 is used for photos.
        long now = System.currentTimeMillis() / 1000;
        AlbumPickerTest.addMedia("p1.jpg", "image/jpeg", "100", "Camera", now, 0);
        AlbumPickerTest.addMedia("v.mp4", "video/mp4", "100", "Camera", now - 60, 7000);
        AlbumPickerTest.addMedia("p2.jpg", "image/jpeg", "100", "Camera", now - 120, 0);
    }

    /** Publish, choose the picker's cells at these positions, Done, and hand the result to Home. */
    private static void pickAndDeliver(HomeActivity home, int... positions) {
        home.findViewById(R.id.img_publish).performClick();
        AlbumActivity picker = (AlbumActivity) startNext(home);
        RecyclerView grid = picker.findViewById(R.id.album_recycler_view);
        // Waits for all four cells and for position 3 to be bound, so each chosen holder exists
        // before its selector is tapped.
        waitUntil("the picker's grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4
                && grid.findViewHolderForAdapterPosition(3) != null);
        for (int p : positions) {
            grid.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.img_selector).performClick();
            // Idling between taps lets each selection settle before the next one.
            idle();
        }
        picker.findViewById(R.id.tv_done).performClick();
        // Home receives the picker's result code with no data, matched by the picker's own start
        // intent.
        shadowOf(home).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), null);
    }

    /** Opens the home screen and taps the day's row; the day album is the next activity it started. */
    private static HomeActivity clickDayRow() {
        HomeActivity home = start(HomeActivity.class);
        RecyclerView rows = home.findViewById(R.id.recycler_view);
        waitUntil("the day's row", () -> dayRow(rows, DAY) != null);
        dayRow(rows, DAY).itemView.performClick();
        return home;
    }

    private static BabyAlbumViewHolder dayRow(RecyclerView rows, String day) {
        // Only attached children are scanned, so null means the row is not laid out yet; callers
        // wait for it.
        for (int i = 0; i < rows.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = rows.getChildViewHolder(rows.getChildAt(i));
            if (holder instanceof BabyAlbumViewHolder && day.equals(((BabyAlbumViewHolder) holder).viewModel.day)) {
                return (BabyAlbumViewHolder) holder;
            }
        }
        return null;
    }

    private static String moreCount(RecyclerView grid, int position) {
        TextView more = row(grid, position).findViewById(R.id.tv_more_count);
        // Gives null when the marker is hidden, so a cell with no more records never equals a
        // count.
        return more.getVisibility() == View.VISIBLE ? more.getText().toString() : null;
    }
}
