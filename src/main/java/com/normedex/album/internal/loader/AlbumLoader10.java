/*
 * Folds a newest-first cursor of every matching media row into one row per bucket, as the query
 * itself returns them ungrouped. loadInBackground builds each bucket's row from the first item it
 * sees of that bucket and counts the rest into it. It then hands the rows and the total to
 * AlbumLoader.toAlbumCursor, which puts the all-media row first. The media-type filter and the
 * all-media row come from AlbumLoader's static helpers, so both loaders filter and name alike.
 */
package com.normedex.album.internal.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import com.normedex.album.config.SourceMode;
import com.normedex.album.internal.entity.Item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads the album list from Android Q on, where a selection can no longer carry GROUP BY: every
 * media row is read newest first and grouped by bucket here. Same columns as {@link AlbumLoader}.
 */
public class AlbumLoader10 extends CursorLoader {

    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            AlbumLoader.COLUMN_BUCKET_ID,
            AlbumLoader.COLUMN_BUCKET_DISPLAY_NAME,
            AlbumLoader.COLUMN_DATA,
            MediaStore.MediaColumns.MIME_TYPE};

    private final SourceMode sourceMode;

    private AlbumLoader10(Context context, SourceMode sourceMode) {
        // Sorting newest modified first makes the first row seen of each bucket its cover, and the
        // first row overall the cover of all media.
        super(context, AlbumLoader.QUERY_URI, PROJECTION,
                AlbumLoader.selection(sourceMode),
                AlbumLoader.selectionArgs(sourceMode),
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        this.sourceMode = sourceMode;
    }

    public static CursorLoader newInstance(Context context, SourceMode sourceMode) {
        return new AlbumLoader10(context, sourceMode);
    }

    @Override
    public Cursor loadInBackground() {
        Cursor media = super.loadInBackground();
        if (media == null) {
            // A null from the query is passed on as is, and toAlbumCursor is not reached.
            return null;
        }
        // 按 bucket 出现的先后保存，最新的相册在前，每个相册的第一条即封面
        Map<String, Object[]> buckets = new LinkedHashMap<>();
        Object[] allRow = null;
        long total = 0;
        try {
            while (media.moveToNext()) {
                String bucketId = media.getString(media.getColumnIndex(AlbumLoader.COLUMN_BUCKET_ID));
                Object[] row = buckets.get(bucketId);
                // A fresh array is also made for each item whose bucket id is null, since null is
                // never put in the map.
                if (row == null) {
                    long id = media.getLong(media.getColumnIndex(MediaStore.Files.FileColumns._ID));
                    String mimeType = media.getString(media.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
                    row = new Object[]{
                            id,
                            bucketId,
                            media.getString(media.getColumnIndex(AlbumLoader.COLUMN_BUCKET_DISPLAY_NAME)),
                            media.getString(media.getColumnIndex(AlbumLoader.COLUMN_DATA)),
                            Item.contentUri(id, mimeType).toString(),
                            0L};
                    if (allRow == null) {
                        allRow = AlbumLoader.allAlbumRow(row, sourceMode);
                    }
                    // Files without a bucket count in all media only; no album can select them.
                    if (bucketId != null) {
                        buckets.put(bucketId, row);
                    }
                }
                // The count starts at 0L and grows by one per item. For example, newest-first
                // items A and C in bucket x and B in bucket y give x a count of 2 with A as cover,
                // y a count of 1, and a total of 3.
                row[5] = (Long) row[5] + 1;
                total++;
            }
        } finally {
            media.close();
        }
        // With no rows at all, allRow stays null and the result is an empty cursor.
        return AlbumLoader.toAlbumCursor(allRow, total, new ArrayList<>(buckets.values()));
    }
}
