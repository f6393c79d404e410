/*
 * Queries the media of one album through a loader and turns the cursor rows into one flat list of
 * view models, which it hands to the fragment through refreshContentData. loadAlbumData records
 * the source mode, packs the album and the capture flag into a Bundle, and restarts the loader.
 * onCreateLoader reads that Bundle and the shared sourceMode field to build an AlbumMediaLoader.
 * onLoadFinished walks the cursor and opens a new section header for each first kept row and each
 * change of day. The fragment is held weakly and checked both before a load starts and before
 * results are delivered.
 */
package com.normedex.album.content;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.normedex.album.AlbumFragment;
import com.normedex.album.config.SourceMode;
import com.normedex.album.internal.entity.Album;
import com.normedex.album.internal.entity.Item;
import com.normedex.album.internal.loader.AlbumMediaLoader;
import com.normedex.album.model.AbsRichMedia;
import com.normedex.album.model.RichPhoto;
import com.normedex.album.model.RichVideo;
import com.normedex.album.utils.AlbumUtils;
import com.normedex.album.viewmodel.AbsAlbumViewModel;
import com.normedex.album.viewmodel.RichPhotoViewModel;
import com.normedex.album.viewmodel.RichVideoViewModel;
import com.normedex.album.viewmodel.SectionHeaderViewModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MediaDataPresenter {

    private static final int LOADER_ID = 0x2;
    /**
     * Bundle keys that carry the album and the capture flag from loadAlbumData to onCreateLoader.
     */
    private static final String ARGS_ALBUM = "args_album";//当前相册
    private static final String ARGS_ENABLE_CAPTURE = "args_enable_capture";//是否支持拍照

    /**
     * This is written in loadAlbumData and read in onCreateLoader, not passed through the Bundle.
     * It must therefore be set before initLoader runs, and it holds whatever mode the most recent
     * call gave.
     */
    private SourceMode sourceMode;//当前处于图片或者视频模式中

    /**
     * A weak reference, so a pending load does not keep a finished fragment alive. Every use
     * checks for null and for a destroyed fragment first.
     */
    private WeakReference<AlbumFragment> weakReference;
    /**
     * The loader manager is taken from the fragment's activity, so the fragment must be attached
     * when this presenter is built. The loader lives as long as the activity, which is why
     * onDestroy removes it explicitly.
     */
    private LoaderManager loaderManager;

    public MediaDataPresenter(AlbumFragment fragment) {
        weakReference = new WeakReference<>(fragment);
        loaderManager = LoaderManager.getInstance(fragment.getActivity());
    }

    public void onDestroy() {
        loaderManager.destroyLoader(LOADER_ID);
    }

    public void loadAlbumData(Album album, SourceMode sourceMode, boolean enableCapture) {
        // onCreateLoader would return null here, which the loader manager rejects; the old
        // content stays instead.
        AlbumFragment fragment = weakReference.get();
        if (album == null || fragment == null || fragment.isDestroyed()) {
            return;
        }
        Bundle bundle = new Bundle();
        // This is stored before initLoader because onCreateLoader reads the field.
        this.sourceMode = sourceMode;
        bundle.putParcelable(ARGS_ALBUM, album);
        bundle.putBoolean(ARGS_ENABLE_CAPTURE, enableCapture);
        // initLoader alone would reuse an existing loader with this id and ignore the new Bundle.
        // Destroying the loader first forces a new loader, and a new query, for the new album and
        // mode.
        loaderManager.destroyLoader(LOADER_ID);
        loaderManager.initLoader(LOADER_ID, bundle, loaderCallbacks);
    }

    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

        // This is set in onCreateLoader and passed back to the fragment in onLoadFinished. It
        // names the album of the loader created most recently.
        private Album album;

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // loadAlbumData starts no load without an album or a live fragment, so these null
            // returns are not reached.
            AlbumFragment fragment = weakReference.get();
            if (fragment == null || fragment.isDestroyed()) {
                return null;
            }
            album = args.getParcelable(ARGS_ALBUM);
            if (album == null) {
                return null;
            }
            // getBoolean gives false when the key is absent.
            Boolean enableCapture = args.getBoolean(ARGS_ENABLE_CAPTURE);
            return AlbumMediaLoader.newInstance(fragment.getContext(), album, sourceMode, enableCapture);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // A null or empty cursor leaves this list empty, and the empty list is still
            // delivered, so the fragment shows no items.
            List<AbsAlbumViewModel> viewModels = new ArrayList<>();
            if (data != null && data.moveToFirst()) {
                SectionHeaderViewModel headerViewModel = null;
                int position = 0;
                Item preItem = null;
                // This counts the rows added since the last section header. The header is 0, its
                // first item is 1, its second item is 2, and so on. An item's offset is also its
                // index in the section list. For example, the second photo of a day has offset 2,
                // so position minus 2 is its header's row.
                int offset2Section = -1;
                do {
                    Item item = new Item(
                        data.getLong(data.getColumnIndex(MediaStore.Files.FileColumns._ID)),
                        data.getString(data.getColumnIndex(MediaStore.MediaColumns.DATA)),
                        data.getString(data.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)),
                        data.getLong(data.getColumnIndex(MediaStore.MediaColumns.SIZE)),
                        data.getString(data.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED)),
                        data.getString(data.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED)),
                        data.getLong(data.getColumnIndex("duration")));
                    // The capture placeholder row is skipped before position advances, so it never
                    // opens a section.
                    if (item.id == Item.ITEM_ID_CAPTURE) {
                        // skip the capture view
                        continue;
                    }
                    File file = new File(item.path);
                    // Rows whose file is missing are skipped without updating position or preItem.
                    // The next kept row is therefore compared by day with the last kept row.
                    if (!file.exists()) {
                        //skip the file not exists
                        continue;
                    }
                    //check the time first if need to add date line
                    if (position == 0) {
                        //第一条数据
                        offset2Section = 0;
                        // The first kept row always opens a section. The header's date comes from
                        // that row's modifyTime.
                        headerViewModel = new SectionHeaderViewModel();
                        headerViewModel.date = item.modifyTime;
                        headerViewModel.showSelector = true;
                        headerViewModel.albumViewModelList = new ArrayList<AbsAlbumViewModel>();
                        // The header is element 0 of its own section list, so the list holds the
                        // header followed by its items in cursor order.
                        headerViewModel.albumViewModelList.add(headerViewModel);
                        viewModels.add(headerViewModel);
                    } else {
                        // A new header is opened only when AlbumUtils.isSameDay reports that this
                        // row's modifyTime and the previous kept row's modifyTime fall on
                        // different days. This code never sorts rows, so the grouping depends on
                        // the order of the loader's cursor.
                        if(preItem == null || !AlbumUtils.isSameDay(item.modifyTime,preItem.modifyTime)){
                            //日期变化时新增分组头
                            offset2Section = 0;
                            headerViewModel = new SectionHeaderViewModel();
                            headerViewModel.date = item.modifyTime;
                            headerViewModel.showSelector = true;
                            headerViewModel.albumViewModelList = new ArrayList<AbsAlbumViewModel>();
                            headerViewModel.albumViewModelList.add(headerViewModel);
                            viewModels.add(headerViewModel);
                        }
                    }

                    // A header is added before this type check. A row that is neither image nor
                    // video adds no view model, but it still advances position and preItem.
                    if (item.isImage()) {
                        RichPhoto photo = new RichPhoto();
                        photo.item = item;
                        photo.image = new AbsRichMedia.ImageEntity();
                        photo.image.detail = new AbsRichMedia.ImageEntity.ImageDescriptionEntity();
                        photo.image.detail.url = item.path;
                        try {
                            if(item.modifyTime!=null){
                                // modifyTime is a numeric string. If parsing fails, the exception
                                // is swallowed and shootTime keeps its default.
                                photo.shootTime = AlbumUtils.trim2Millisecond(Long.parseLong(item.modifyTime));
                            }
                        } catch (Exception e) {
                        }
                        RichPhotoViewModel richPhotoViewModel = new RichPhotoViewModel(photo);
                        richPhotoViewModel.showSelector = true;
                        offset2Section = offset2Section + 1;
                        //offset to last added header
                        richPhotoViewModel.offset2Section = offset2Section;
                        // Each item shares the same list object as its header, so any member can
                        // reach all of its section's siblings.
                        richPhotoViewModel.albumViewModelList = headerViewModel.albumViewModelList;
                        viewModels.add(richPhotoViewModel);
                        headerViewModel.albumViewModelList.add(richPhotoViewModel);

                    } else if (item.isVideo()) {
                        RichVideo richVideo = new RichVideo();
                        richVideo.item = item;
                        richVideo.url = item.path;
                        // This converts milliseconds to whole seconds, rounding half up. For
                        // example, 2500 gives 2.5 + 0.5 = 3, and 2499 gives 2.999, which truncates
                        // to 2.
                        richVideo.duration = (long)(item.duration / 1000f + 0.5f);
                        try {
                            if(item.modifyTime!=null) {
                                richVideo.shootTime = AlbumUtils.trim2Millisecond(Long.parseLong(item.modifyTime));
                            }
                        } catch (Exception e) {
                        }
                        RichVideoViewModel richVideoViewModel = new RichVideoViewModel(richVideo);
                        richVideoViewModel.showSelector = true;
                        offset2Section = offset2Section + 1;
                        //offset to last added header
                        richVideoViewModel.offset2Section = offset2Section;
                        richVideoViewModel.albumViewModelList = headerViewModel.albumViewModelList;
                        viewModels.add(richVideoViewModel);
                        headerViewModel.albumViewModelList.add(richVideoViewModel);
                    }
                    position = position + 1;
                    preItem = item;
                } while (data.moveToNext());
            }

            // Loading is asynchronous, so the fragment is checked again. If it has gone, the built
            // list is dropped.
            AlbumFragment fragment = weakReference.get();
            if (fragment == null || fragment.isDestroyed()) {
                return;
            }
            fragment.refreshContentData(album, viewModels);
        }

        // Every value is copied out of the cursor into Item objects, so no view model keeps the
        // cursor when it is reset.
        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

}
