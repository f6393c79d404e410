/*
 * Loads device media through the activity's support LoaderManager and passes the resulting Cursor
 * to AlbumFragment.showAlbumList. The fragment is held weakly, and each callback checks that it
 * still exists and is not destroyed before using it. loadAlbumData starts the loading, and
 * onDestroy tears the loader down.
 */
package com.normedex.album.content;

import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.normedex.album.AlbumFragment;
import com.normedex.album.config.SourceMode;
import com.normedex.album.internal.loader.AlbumLoader;
import com.normedex.album.internal.loader.AlbumLoader10;

import java.lang.ref.WeakReference;

public class AlbumDataPresenter {

    private static final int LOADER_ID = 0x1;
    private WeakReference<AlbumFragment> weakReference;
    private LoaderManager loaderManager;

    private int currentSelection;

    public AlbumDataPresenter(AlbumFragment fragment) {
        weakReference = new WeakReference<>(fragment);
        // The loader manager belongs to the activity, not the fragment, so the loader can outlive
        // the fragment's views unless onDestroy destroys it. getActivity must be non-null when
        // this object is constructed.
        loaderManager = fragment.getActivity().getSupportLoaderManager();
    }

    public void onDestroy() {
        loaderManager.destroyLoader(LOADER_ID);
    }

    public void loadAlbumData(SourceMode sourceMode) {
        // initLoader reuses an existing loader with LOADER_ID and only swaps in the new callbacks,
        // so calling this again with a different sourceMode does not create a loader for that
        // mode.
        loaderManager.initLoader(LOADER_ID, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @NonNull
            @Override
            public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
                AlbumFragment fragment = weakReference.get();
                if (fragment != null && !fragment.isDestroyed()) {
                    // Below API 29 AlbumLoader is used; from API 29 up AlbumLoader10 is used.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        return AlbumLoader.newInstance(fragment.getContext(), sourceMode);
                    } else {
                        return AlbumLoader10.newInstance(fragment.getContext(), sourceMode);
                    }
                }
                return null;
            }

            @Override
            public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
                AlbumFragment fragment = weakReference.get();
                if (fragment != null && !fragment.isDestroyed()) {
                    fragment.showAlbumList(data);
                }
            }

            @Override
            public void onLoaderReset(@NonNull Loader<Cursor> loader) {
            }
        });
    }

    public int getCurrentSelection() {
        return currentSelection;
    }
}
