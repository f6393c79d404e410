package com.normedex.album.internal.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import com.normedex.album.config.SourceMode;
import com.normedex.album.internal.entity.Album;
import com.normedex.album.internal.entity.Item;
import com.normedex.album.internal.entity.SelectionSpec;

/**
 * Loads the photos and videos of one album, newest modified first; the album of all media may
 * start with a capture row whose id is {@link Item#ITEM_ID_CAPTURE}.
 */
public class AlbumMediaLoader extends CursorLoader {

    private static final String COLUMN_DURATION = "duration";

    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.DATE_MODIFIED,
            COLUMN_DURATION};

    /**
     * Newest modified first, the same order as the album covers.
     */
    private static final String ORDER_BY = MediaStore.MediaColumns.DATE_MODIFIED + " DESC";

    // 是否在开头加入拍照入口
    private final boolean enableCapture;

    private AlbumMediaLoader(Context context, String selection, String[] selectionArgs, boolean enableCapture) {
        super(context, AlbumLoader.QUERY_URI, PROJECTION, selection, selectionArgs, ORDER_BY);
        this.enableCapture = enableCapture;
    }

    public static CursorLoader newInstance(Context context, Album album, SourceMode sourceMode, boolean enableCapture) {
        String selection = AlbumLoader.selection(sourceMode);
        String[] typeArgs = AlbumLoader.selectionArgs(sourceMode);
        if (album.isAll()) {
            // The capture row is offered only in the album of all media, and only when turned on.
            return new AlbumMediaLoader(context, selection, typeArgs,
                    enableCapture && SelectionSpec.getInstance().capture);
        }
        String[] args = new String[typeArgs.length + 1];
        System.arraycopy(typeArgs, 0, args, 0, typeArgs.length);
        // The bucket id goes last, because its ? follows the type placeholders in the selection.
        args[typeArgs.length] = album.mId;
        return new AlbumMediaLoader(context,
                selection + " AND " + AlbumLoader.COLUMN_BUCKET_ID + "=?", args, false);
    }

    @Override
    public Cursor loadInBackground() {
        Cursor result = super.loadInBackground();
        // A null result is passed on without the capture row.
        if (!enableCapture || result == null) {
            return result;
        }
        MatrixCursor capture = new MatrixCursor(PROJECTION);
        // Values follow PROJECTION by position: id -1, no path or type, size 0, no dates, duration
        // 0.
        capture.addRow(new Object[]{Item.ITEM_ID_CAPTURE, null, null, 0, null, null, 0});
        // MergeCursor passes observers on to the query's cursor, so changes still reload it.
        return new MergeCursor(new Cursor[]{capture, result});
    }
}
