package com.normedex.album.internal.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import com.normedex.album.config.SourceMode;
import com.normedex.album.internal.entity.Album;
import com.normedex.album.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the album list below Android Q: one row per MediaStore bucket, grouped by the provider,
 * after a leading row of all media. Rows have the columns of {@link #COLUMNS}.
 */
public class AlbumLoader extends CursorLoader {

    public static final String COLUMN_BUCKET_ID = "bucket_id";
    public static final String COLUMN_BUCKET_DISPLAY_NAME = "bucket_display_name";
    public static final String COLUMN_DATA = MediaStore.MediaColumns.DATA;
    public static final String COLUMN_URI = "uri";
    public static final String COLUMN_COUNT = "count";

    /**
     * Columns of the cursor both album loaders return; _id is there for CursorAdapter.
     */
    public static final String[] COLUMNS = {
            MediaStore.Files.FileColumns._ID,
            COLUMN_BUCKET_ID,
            COLUMN_BUCKET_DISPLAY_NAME,
            COLUMN_DATA,
            COLUMN_URI,
            COLUMN_COUNT};

    static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");

    /**
     * The alias is used both in the projection and in the sort order.
     */
    private static final String COLUMN_MAX_MODIFIED = "max_modified";

    // MAX() makes SQLite take the other columns from the newest row of each bucket: the cover
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            COLUMN_BUCKET_ID,
            COLUMN_BUCKET_DISPLAY_NAME,
            COLUMN_DATA,
            MediaStore.MediaColumns.MIME_TYPE,
            "COUNT(*) AS " + COLUMN_COUNT,
            "MAX(" + MediaStore.MediaColumns.DATE_MODIFIED + ") AS " + COLUMN_MAX_MODIFIED};

    private final SourceMode sourceMode;

    private AlbumLoader(Context context, SourceMode sourceMode) {
        // The provider wraps the selection in parentheses, so closing it early groups the rows
        super(context, QUERY_URI, PROJECTION,
                selection(sourceMode) + ") GROUP BY (" + COLUMN_BUCKET_ID,
                selectionArgs(sourceMode),
                COLUMN_MAX_MODIFIED + " DESC");
        this.sourceMode = sourceMode;
    }

    public static CursorLoader newInstance(Context context, SourceMode sourceMode) {
        return new AlbumLoader(context, sourceMode);
    }

    @Override
    public Cursor loadInBackground() {
        Cursor albums = super.loadInBackground();
        if (albums == null) {
            return null;
        }
        List<Object[]> rows = new ArrayList<>();
        // 全部相册：封面取最新的一项，数量为总数
        Object[] allRow = null;
        long total = 0;
        try {
            while (albums.moveToNext()) {
                // With MAX() in the projection, this is the id of the bucket's newest item, which
                // becomes the cover.
                long id = albums.getLong(albums.getColumnIndex(MediaStore.Files.FileColumns._ID));
                String mimeType = albums.getString(albums.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
                long count = albums.getLong(albums.getColumnIndex(COLUMN_COUNT));
                Object[] row = new Object[]{
                        id,
                        albums.getString(albums.getColumnIndex(COLUMN_BUCKET_ID)),
                        albums.getString(albums.getColumnIndex(COLUMN_BUCKET_DISPLAY_NAME)),
                        albums.getString(albums.getColumnIndex(COLUMN_DATA)),
                        Item.contentUri(id, mimeType).toString(),
                        count};
                // Rows come newest bucket first, so the first row read supplies the newest cover
                // for all media.
                if (allRow == null) {
                    allRow = allAlbumRow(row, sourceMode);
                }
                // Counted before the bucket check, so files without a bucket still count in all
                // media.
                total += count;
                // Files without a bucket count in all media only; no album can select them.
                if (row[1] != null) {
                    rows.add(row);
                }
            }
        } finally {
            // The query cursor is closed even if a column read throws.
            albums.close();
        }
        return toAlbumCursor(allRow, total, rows);
    }

    /**
     * 媒体类型的查询条件，与 {@link #selectionArgs(SourceMode)} 配套；null 按照片和视频处理
     */
    static String selection(SourceMode sourceMode) {
        // Any other mode, null included, selects both photos and videos with two arguments.
        if (sourceMode == SourceMode.ONLY_PHOTO || sourceMode == SourceMode.ONLY_VIDEO) {
            return MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
        }
        return "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)";
    }

    static String[] selectionArgs(SourceMode sourceMode) {
        String image = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        String video = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        if (sourceMode == SourceMode.ONLY_PHOTO) {
            return new String[]{image};
        } else if (sourceMode == SourceMode.ONLY_VIDEO) {
            return new String[]{video};
        }
        return new String[]{image, video};
    }

    /**
     * The row of all media, named after the source mode, with the cover of the given row (the
     * newest item); its count is set once the total is known.
     */
    static Object[] allAlbumRow(Object[] coverRow, SourceMode sourceMode) {
        SourceMode mode = sourceMode == null ? SourceMode.PHOTO_AND_VIDEO : sourceMode;
        return new Object[]{
                Album.ALBUM_ID_ALL, Album.ALBUM_ID_ALL, "所有" + mode.name, coverRow[3], coverRow[4], 0L};
    }

    /**
     * The row of all media first, then one row per bucket; no media at all gives an empty cursor.
     */
    static Cursor toAlbumCursor(Object[] allRow, long total, List<Object[]> bucketRows) {
        MatrixCursor result = new MatrixCursor(COLUMNS);
        // allRow stays null only when the query returned no rows.
        if (allRow == null) {
            return result;
        }
        // Index 5 is COLUMN_COUNT.
        allRow[5] = total;
        result.addRow(allRow);
        for (Object[] row : bucketRows) {
            result.addRow(row);
        }
        return result;
    }
}
