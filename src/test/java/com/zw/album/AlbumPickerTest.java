/*
 * Robolectric tests that drive the album picker screens against a fake media store. A content
 * provider backed by an in-memory SQLite table is registered under the media authority. Before
 * each test, four files and their rows are written into it, newest first over two days. Each test
 * opens the picker from Home, from the add-baby avatar, or straight from an intent. It then taps
 * cells, day headers, the album list or the big-picture pager and checks the done button's count
 * and the selection left in AlbumResultDataHolder. The helpers settle the main looper before
 * reading any cell, so views reflect the last click.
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
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.normedex.album.AlbumActivity;
import com.normedex.album.AlbumFragment;
import com.normedex.album.AlbumParams;
import com.normedex.album.bigpic.AlbumBigPicActivity;
import com.normedex.album.config.BigPicBusinessType;
import com.normedex.album.config.CountMode;
import com.normedex.album.config.SourceMode;
import com.normedex.album.content.AlbumResultDataHolder;
import com.normedex.album.content.MediaDataPresenter;
import com.normedex.album.viewmodel.AbsAlbumViewModel;
import com.normedex.album.viewmodel.RichPhotoViewModel;
import com.normedex.album.viewmodel.RichVideoViewModel;
import com.yalantis.ucrop.UCrop;
import com.zw.album.views.baby.add.AddBabyActivity;
import com.zw.album.views.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The media picker (com.normedex.album), opened from Home's publish button (multi select) and from
 * the add-baby avatar (single select), over a media store the test fills.
 */
public class AlbumPickerTest extends AppTestBase {

    /**
     * Account used for login; the publish path logs in with a baby, the avatar path without one.
     */
    private static final String PHONE = "13800000011";
    // Two days, newest first: Camera photo and video on 2023-06-01, a WeChat and a Camera photo on 2023-05-30.
    private long photo1, video2, photo3, photo4;

    @Before
    public void fillMediaStore() throws IOException {
        // Registering under the "media" authority makes content resolver calls on MediaStore URIs
        // reach MediaStoreProvider instead of a real store.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        // The picker loads media only after this read permission is granted, so it must precede
        // any screen that queries the store.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Row ids are kept because the tests compare the picker's result and intent URIs against
        // them.
        photo1 = addMedia("a.jpg", "image/jpeg", "100", "Camera", at(2023, 6, 1, 12), 0);
        video2 = addMedia("v.mp4", "video/mp4", "100", "Camera", at(2023, 6, 1, 11), 5000);
        photo3 = addMedia("b.jpg", "image/jpeg", "200", "WeChat", at(2023, 5, 30, 12), 0);
        photo4 = addMedia("c.jpg", "image/jpeg", "100", "Camera", at(2023, 5, 30, 11), 0);
    }

    @Test
    public void publishPickerGroupsByDayAndDoneReturnsTheChosenItems() {
        AlbumActivity picker = openPickerFromPublish();
        assertEquals("所有照片和视频", ((TextView) picker.findViewById(R.id.tv_album_name)).getText().toString());
        RecyclerView grid = picker.findViewById(R.id.album_recycler_view);
        // Six rows means two day headers plus four media cells: 0 header 2023-6-1, 1 photo1, 2
        // video2, 3 header 2023-5-30, 4 photo3, 5 photo4.
        assertEquals(6, grid.getAdapter().getItemCount());
        // Day headers carry unpadded month and day, so June 1 shows as 2023-6-1.
        assertTrue(text(grid, 0, R.id.tv_date).startsWith("2023-6-1"));
        assertTrue(text(grid, 3, R.id.tv_date).startsWith("2023-5-30"));

        // Positions 1 and 4 are photo1 and photo3, one from each day.
        tapSelector(grid, 1);
        tapSelector(grid, 4);
        assertTrue(cell(grid, 1).findViewById(R.id.img_selector).isSelected());
        assertEquals("完成(2)", done(picker).getText().toString());
        // A second tap on position 4 clears photo3, and adding video2 brings the count back to 2.
        tapSelector(grid, 4);
        tapSelector(grid, 2);
        assertEquals("完成(2)", done(picker).getText().toString());

        done(picker).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result holds the two still-selected items, photo1 and video2; the undone photo3 is
        // absent.
        assertEquals(List.of(photo1, video2), ids(AlbumResultDataHolder.getInstance().selectVMList));
    }

    @Test
    public void albumListShowsCountsAllFirstAndFiltersTheGrid() {
        AlbumActivity picker = openPickerFromPublish();
        picker.findViewById(R.id.layout_album_spinner).performClick();
        idle();
        // The album list is shown as a popup whose content view is a ListView, so rows are built
        // through its adapter rather than found on screen.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.album_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.album_media_count)).getText());
        }
        // The all-media row comes first with all four rows; bucket "Camera" holds photo1, video2
        // and photo4, and "WeChat" holds photo3.
        assertEquals(List.of("所有照片和视频 (4)", "Camera (3)", "WeChat (1)"), rows);

        // Position 1 is the Camera row.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        RecyclerView grid = picker.findViewById(R.id.album_recycler_view);
        // The grid reloads after the click, so the test waits for five rows: two headers plus
        // three Camera items, with photo4 at position 4.
        waitUntil("the Camera album", () -> grid.getAdapter().getItemCount() == 5);
        assertEquals("Camera", ((TextView) picker.findViewById(R.id.tv_album_name)).getText().toString());
        tapSelector(grid, 4);
        done(picker).performClick();
        assertEquals(List.of(photo4), ids(AlbumResultDataHolder.getInstance().selectVMList));
    }

    @Test
    public void sectionSelectAllAndCancelTakeOnlyThatDaysItems() {
        AlbumActivity picker = openPickerFromPublish();
        RecyclerView grid = picker.findViewById(R.id.album_recycler_view);
        // Position 3 is the 2023-05-30 header, whose selector covers photo3 and photo4.
        TextView secondDay = cell(grid, 3).findViewById(R.id.tv_selector);
        assertEquals("全选", secondDay.getText().toString());
        secondDay.performClick();
        idle();
        assertEquals("取消", secondDay.getText().toString());
        assertEquals("完成(2)", done(picker).getText().toString());
        assertTrue(cell(grid, 5).findViewById(R.id.img_selector).isSelected());
        assertFalse(cell(grid, 1).findViewById(R.id.img_selector).isSelected());

        // the pinned header over the grid acts on the first day
        pinnedSelector(picker).performClick();
        idle();
        assertEquals("完成(4)", done(picker).getText().toString());

        // Clearing photo4 leaves that day partly chosen, so its header returns to select-all.
        tapSelector(grid, 5);
        assertEquals("全选", ((TextView) cell(grid, 3).findViewById(R.id.tv_selector)).getText().toString());
        ((TextView) cell(grid, 0).findViewById(R.id.tv_selector)).performClick();
        idle();
        assertEquals("完成(1)", done(picker).getText().toString());
        done(picker).performClick();
        assertEquals(List.of(photo3), ids(AlbumResultDataHolder.getInstance().selectVMList));
    }

    @Test
    public void avatarPickerShowsPhotosOnlyAndKeepsOneChoice() {
        login(PHONE);
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.img_publish).performClick();
        // Without a baby, publish shows this toast and starts AddBabyActivity instead of the
        // picker.
        assertEquals("请先创建自己的宝宝", lastToast());
        AddBabyActivity addBaby = (AddBabyActivity) startNext(home);
        addBaby.findViewById(R.id.img_avatar).performClick();
        AlbumActivity picker = (AlbumActivity) startNext(addBaby);
        // Photos only gives five rows: 0 header, 1 photo1, 2 header, 3 photo3, 4 photo4.
        RecyclerView grid = waitForGrid(picker, 5);
        assertEquals("所有照片", ((TextView) picker.findViewById(R.id.tv_album_name)).getText().toString());
        // Single-choice mode hides a day header's select-all.
        assertEquals(View.GONE, cell(grid, 0).findViewById(R.id.tv_selector).getVisibility());

        // Choosing position 3 after position 1 replaces photo1 with photo3 rather than adding to
        // it, so the count stays 1.
        tapSelector(grid, 1);
        tapSelector(grid, 3);
        assertFalse(cell(grid, 1).findViewById(R.id.img_selector).isSelected());
        assertEquals("完成(1)", done(picker).getText().toString());
        done(picker).performClick();
        // The picker's result is fed back to AddBaby by hand; AddBaby then starts the crop screen.
        shadowOf(addBaby).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), null);
        Intent crop = shadowOf(addBaby).getNextStartedActivity();
        // The crop input is photo3's image content URI.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo3),
                crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
    }

    @Test
    public void bigPicturePagerHasItsOwnSelectorAndPlaysVideoByContentUri() {
        AlbumActivity picker = openPickerFromPublish();
        RecyclerView grid = picker.findViewById(R.id.album_recycler_view);
        // Tapping a cell opens the big-picture screen on that item; position 4 is photo3.
        cell(grid, 4).performClick();
        AlbumBigPicActivity big = (AlbumBigPicActivity) startNext(picker);
        TextView index = big.findViewById(R.id.tv_index);
        TextView bigDone = big.findViewById(R.id.tv_done);
        // The index counts media only, not headers: photo3 is the third of four.
        assertEquals("3/4", index.getText().toString());
        assertEquals("完成(0)", bigDone.getText().toString());
        big.findViewById(R.id.img_selector).performClick();
        assertEquals("完成(1)", bigDone.getText().toString());

        ViewPager2 pager = big.findViewById(R.id.big_view_pager);
        // Page 1 is video2; its selector reflects its own state, unselected, even though photo3 on
        // page 2 was just chosen.
        pager.setCurrentItem(1, false);
        idle();
        assertEquals("2/4", index.getText().toString());
        assertFalse(big.findViewById(R.id.img_selector).isSelected());
        // ViewPager2's first child is its internal RecyclerView, whose holder at position 1 is the
        // video page.
        View videoPage = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(1).itemView;
        videoPage.findViewById(R.id.img_video_play).performClick();
        Intent view = shadowOf(big).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video2), view.getData());
        assertEquals("video/*", view.getType());
        // From here, starting an activity that no installed app resolves fails, so the same tap
        // now ends in the no-player toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        videoPage.findViewById(R.id.img_video_play).performClick();
        assertEquals("没有可以播放视频的应用", lastToast());

        bigDone.performClick();
        assertTrue(big.isFinishing());
        // Feeding the big screen's result back closes the picker too, and the held selection is
        // the one made on the big screen.
        shadowOf(picker).receiveResult(big.getIntent(), shadowOf(big).getResultCode(), shadowOf(big).getResultIntent());
        assertTrue(picker.isFinishing());
        assertEquals(List.of(photo3), ids(AlbumResultDataHolder.getInstance().selectVMList));
    }

    @Test
    public void maxCountPickerKeepsALongPressRefusedAtTheLimitFromOpeningTheItem() {
        AlbumParams params = new AlbumParams();
        // Parameters are built by hand so the picker runs in max-count mode with no maximum set.
        params.businessType = BigPicBusinessType.ForSelectMulti;
        params.sourceMode = SourceMode.PHOTO_AND_VIDEO;
        params.countMode = CountMode.MAX_COUNT;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class)
                .putExtra(AlbumActivity.KEY_PARAMS, params);
        AlbumActivity picker = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        // Media for all four rows plus two headers gives the usual six rows.
        RecyclerView grid = waitForGrid(picker, 6);

        // the params carry no maximum, so the limit (0) is already reached
        longPress(cell(grid, 2));
        assertEquals("最多只能选择0个", lastToast());
        assertNull("the video is not opened", shadowOf(picker).getNextStartedActivity());
        // Position 1, photo1, is refused the same way, and nothing gets selected.
        longPress(cell(grid, 1));
        assertNull("the photo is not opened", shadowOf(picker).getNextStartedActivity());
        assertEquals("完成(0)", done(picker).getText().toString());
    }

    @Test
    public void loadingNoAlbumKeepsTheGridAsItIs() {
        // no screen passes a null album, so the presenter is called directly
        AlbumActivity picker = openPickerFromPublish();
        AlbumFragment fragment = (AlbumFragment) picker.getSupportFragmentManager().findFragmentByTag("albumFrag");
        // A fresh presenter bound to the picker's fragment is asked to load no album.
        new MediaDataPresenter(fragment).loadAlbumData(null, SourceMode.PHOTO_AND_VIDEO, true);
        idle();
        // The grid still shows the six rows it had before the call.
        assertEquals(6, ((RecyclerView) picker.findViewById(R.id.album_recycler_view)).getAdapter().getItemCount());
    }

    // ---------------------------------------------------------------- helpers

    private AlbumActivity openPickerFromPublish() {
        // Logging in with a baby lets publish open the picker directly, in multi-select mode for
        // photos and videos.
        loginWithBaby(PHONE);
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.img_publish).performClick();
        AlbumActivity picker = (AlbumActivity) startNext(home);
        // The test waits for six rows so every caller starts on a fully loaded grid.
        waitForGrid(picker, 6);
        return picker;
    }

    private static RecyclerView waitForGrid(AlbumActivity picker, int count) {
        RecyclerView grid = picker.findViewById(R.id.album_recycler_view);
        // Waiting also requires a view holder for the last position, so cell lookups at any index
        // up to count - 1 succeed once this returns.
        waitUntil("the picker's grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == count
                && grid.findViewHolderForAdapterPosition(count - 1) != null);
        return grid;
    }

    private static View cell(RecyclerView grid, int position) {
        // Pending layout and posted updates run first, so the holder reflects the latest data.
        idle();
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        // A null holder means the position is not laid out, and the test fails with the position
        // in its message.
        assertNotNull("cell " + position, holder);
        return holder.itemView;
    }

    private static String text(RecyclerView grid, int position, int id) {
        return ((TextView) cell(grid, position).findViewById(id)).getText().toString();
    }

    private static void tapSelector(RecyclerView grid, int position) {
        cell(grid, position).findViewById(R.id.img_selector).performClick();
        // Selection changes may post UI updates, so the looper is idled after the click.
        idle();
    }

    /** Holds a finger on the view past the long-press timeout, then lifts it. */
    private static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advancing the main looper's clock past the timeout, plus a 100 ms margin, lets the
        // view's pending long-press callback fire before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // The up event reuses the down time so the view treats both events as one gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    private static TextView done(Activity picker) {
        return picker.findViewById(R.id.tv_done);
    }

    private static TextView pinnedSelector(Activity picker) {
        ViewGroup frame = picker.findViewById(R.id.frame_container);
        // The pinned header is taken to be the last child added to frame_container, drawn above
        // the grid.
        return frame.getChildAt(frame.getChildCount() - 1).findViewById(R.id.tv_selector);
    }

    private static List<Long> ids(List<AbsAlbumViewModel> models) {
        List<Long> ids = new ArrayList<>();
        for (AbsAlbumViewModel m : models) {
            // Any model that is not a RichPhotoViewModel is cast to RichVideoViewModel; another
            // subclass would throw ClassCastException.
            ids.add(m instanceof RichPhotoViewModel ? ((RichPhotoViewModel) m).richPhoto.item.id
                    : ((RichVideoViewModel) m).richVideo.item.id);
        }
        return ids;
    }

    private static long at(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        // Clearing first zeroes minutes, seconds and milliseconds, so only the given hour remains.
        c.clear();
        // Calendar months start at 0, so June is passed as 5; the default time zone applies.
        c.set(year, month - 1, day, hour, 0);
        // Dividing by 1000 gives seconds, the unit of DATE_ADDED and DATE_MODIFIED; for example,
        // 2023-06-01 12:00 becomes that instant in whole seconds.
        return c.getTimeInMillis() / 1000;
    }

    /** Writes a file and puts its row into the media store; returns the row id. */
    static long addMedia(String name, String mime, String bucketId, String bucket, long modified, long durationMs)
            throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file gets real content so SIZE has a real length; "a.jpg bytes" is 11 bytes.
            out.write((name + " bytes").getBytes());
        }
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DATA, file.getPath());
        v.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        // Media type follows the MIME prefix: "image/jpeg" gives the image type, and anything
        // else, such as "video/mp4", gives the video type.
        v.put(MediaStore.Files.FileColumns.MEDIA_TYPE, mime.startsWith("image/")
                ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE : MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        // Bucket columns are written by raw name; they group rows into the picker's albums.
        v.put("bucket_id", bucketId);
        v.put("bucket_display_name", bucket);
        v.put(MediaStore.MediaColumns.SIZE, file.length());
        v.put(MediaStore.MediaColumns.DATE_ADDED, modified);
        v.put(MediaStore.MediaColumns.DATE_MODIFIED, modified);
        // Duration is in milliseconds and is 0 for photos.
        v.put("duration", durationMs);
        Uri row = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Files.getContentUri("external"), v);
        // The provider appends the new row id to the insert URI, and parseId reads it back.
        return ContentUris.parseId(row);
    }

    /** The device's media store as the picker's loaders query it: one SQLite table of files. */
    static class MediaStoreProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path creates an in-memory database, so every provider instance starts empty.
            db = SQLiteDatabase.create(null);
            // The columns match exactly those that addMedia writes.
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, media_type INTEGER,"
                    + " bucket_id TEXT, bucket_display_name TEXT, _size INTEGER, date_added INTEGER,"
                    + " date_modified INTEGER, duration INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI is ignored, so images, video and files URIs all see every row; only the
            // caller's selection and order filter them.
            return db.query("files", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert goes to the one table whatever the URI; a failed insert gives -1, which
            // ends up as the appended id.
            return ContentUris.withAppendedId(uri, db.insert("files", null, values));
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported for any URI.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete and update change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
