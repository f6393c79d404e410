package com.normedex.album.internal.entity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.normedex.album.internal.loader.AlbumLoader;

/**
 * One row of the album list: a MediaStore bucket, or the leading row of all media, whose id is
 * {@link #ALBUM_ID_ALL}.
 */
public class Album implements Parcelable {

    /**
     * Id of the row that holds every item of every bucket.
     */
    public static final String ALBUM_ID_ALL = "-1";

    /**
     * Required by Parcelable; rebuilds an Album through the private Parcel constructor.
     */
    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    // 相册 id，即 MediaStore 的 bucket_id
    public final String mId;
    // 封面文件路径，Android Q 以下使用
    private final String mCoverPath;
    // 封面 content Uri，Android Q 及以上使用
    private final Uri mCoverUri;
    private final String mDisplayName;
    /**
     * Not final, because addCaptureCount raises it after loading.
     */
    private long mCount;

    public Album(String id, String coverPath, Uri coverUri, String displayName, long count) {
        mId = id;
        mCoverPath = coverPath;
        mCoverUri = coverUri;
        // Never null, as the list adapter compares names with equals.
        mDisplayName = displayName == null ? "" : displayName;
        mCount = count;
    }

    /**
     * Fields are read in the order writeToParcel writes them; change both together.
     */
    private Album(Parcel source) {
        mId = source.readString();
        mCoverPath = source.readString();
        // A null cover Uri written by writeParcelable reads back as null.
        mCoverUri = source.readParcelable(Uri.class.getClassLoader());
        mDisplayName = source.readString();
        mCount = source.readLong();
    }

    /**
     * Reads the row the cursor stands on; the columns are those of {@link AlbumLoader#COLUMNS}, a
     * missing one reads as null or 0.
     */
    public static Album valueOf(Cursor cursor) {
        String uri = getString(cursor, AlbumLoader.COLUMN_URI);
        return new Album(
                getString(cursor, AlbumLoader.COLUMN_BUCKET_ID),
                getString(cursor, AlbumLoader.COLUMN_DATA),
                uri == null ? null : Uri.parse(uri),
                getString(cursor, AlbumLoader.COLUMN_BUCKET_DISPLAY_NAME),
                getLong(cursor, AlbumLoader.COLUMN_COUNT));
    }

    /**
     * getColumnIndex gives -1 for a column the cursor lacks, which reads as null here and as 0 in
     * getLong.
     */
    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getLong(index);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor.
        dest.writeString(mId);
        dest.writeString(mCoverPath);
        dest.writeParcelable(mCoverUri, 0);
        dest.writeString(mDisplayName);
        dest.writeLong(mCount);
    }

    /**
     * 是否为全部照片和视频的相册
     */
    public boolean isAll() {
        // The constant goes first so that a null id gives false rather than throwing.
        return ALBUM_ID_ALL.equals(mId);
    }

    /**
     * 拍照入口也算作一项
     */
    public void addCaptureCount() {
        mCount++;
    }

    public long getCount() {
        return mCount;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getCoverPath() {
        return mCoverPath;
    }

    public Uri getCoverUri() {
        return mCoverUri;
    }
}
