/*
 * Binds cursor rows into album list items showing the album name, its media count in parentheses
 * and a cover image. The row whose display name matches the selected album is drawn in a highlight
 * color.
 */
package com.normedex.album.content;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normedex.album.R;
import com.normedex.album.internal.entity.Album;
import com.normedex.album.utils.AlbumUtils;

import java.io.File;

public class AlbumsListCursorAdapter
        extends CursorAdapter
{

    /**
     * Highlight color in ARGB form, used for both text views of the selected album.
     */
    private int colorSelect = 0xFF00B0FF;

    /**
     * Color for rows other than the selected album, read once from resources.
     */
    private int colorUnSelect;

    private Album selectedAlbum;

    public void setSelectedAlbum(Album selectedAlbum) {
        this.selectedAlbum = selectedAlbum;
    }

    public AlbumsListCursorAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        colorUnSelect = context.getResources().getColor(R.color.album_color);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.asgard__album_list_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Album album = Album.valueOf(cursor);
        // setSelectedAlbum must be called before rows are bound. Rows match by display name, so
        // two albums with the same name are both highlighted.
        if (album.getDisplayName().equals(selectedAlbum.getDisplayName())) {
            ((TextView) view.findViewById(R.id.album_name)).setTextColor(colorSelect);
            ((TextView) view.findViewById(R.id.album_media_count)).setTextColor(colorSelect);
        } else {
            ((TextView) view.findViewById(R.id.album_name)).setTextColor(colorUnSelect);
            ((TextView) view.findViewById(R.id.album_media_count)).setTextColor(colorUnSelect);
        }
        ((TextView) view.findViewById(R.id.album_name)).setText(album.getDisplayName());
        ((TextView) view.findViewById(R.id.album_media_count)).setText("(" + album.getCount() + ")");
        // Below Android Q the cover is loaded from a file path and skipped when the path is empty;
        // Q and later use the album's content Uri.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            //使用原来的
            if (AlbumUtils.isNotEmpty(album.getCoverPath())) {
                AlbumUtils.showImage(Uri.fromFile(new File(album.getCoverPath())), 0, ((ImageView) view.findViewById(R.id.img_album_cover)));
            }
        } else {
            AlbumUtils.showImage(album.getCoverUri(), 0, ((ImageView) view.findViewById(R.id.img_album_cover)));
        }

    }
}
