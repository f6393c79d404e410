package com.zw.album.app;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.normedex.album.utils.AlbumUtils;
import com.normedex.album.viewmodel.RichPhotoViewModel;
import com.normedex.album.viewmodel.RichVideoViewModel;
import com.tencent.mmkv.MMKV;
import com.zw.album.common.imageloader.ImageLoadUtils;
import com.zw.album.eventbus.SimpleEventBusIndex;
import com.zw.album.utils.ProcessUtils;
import com.zw.album.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The application: sets up local storage, the event bus, statistics and the media picker, and is
 * the Context for code that has none of its own.
 */
public class ZWApplication extends Application {

    /**
     * The one Application of the process. It is set in onCreate and never cleared.
     */
    private static ZWApplication instance;

    /**
     * Set at the start of onCreate; null before that.
     */
    public static ZWApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so code run by the steps below can reach the application through getInstance.
        instance = this;
        // 本地缓存，须在任何 Provider 读取之前初始化
        MMKV.initialize(this);
        // Must run before any EventBus.getDefault() call: installDefaultEventBus throws once a
        // default bus exists.
        initEventBus();
        // 统计只在主进程启动
        if (ProcessUtils.isMainProcess()) {
            StatService.start(this);
        }
        // 相册选择器的宿主实现；force 让新的 Application 替换旧的（同一进程里多次创建时）
        AlbumUtils.register(new AlbumSDK(this), true);
    }

    /**
     * Installs the default EventBus with the generated subscriber index.
     */
    private void initEventBus() {
        EventBus.builder().addIndex(new SimpleEventBusIndex()).installDefaultEventBus();
    }

    /**
     * Host of the media picker: toasts and Glide loading. viewBigPic and viewVideo answer false,
     * so the picker opens its own big picture and video screens.
     */
    private static class AlbumSDK implements AlbumUtils.AlbumSDKInterface {

        /**
         * The application itself, so the picker can hold it for the life of the process.
         */
        private final Context context;

        AlbumSDK(Context context) {
            this.context = context;
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public void showToast(String str) {
            ToastUtils.show(str);
        }

        @Override
        public void showImage(Uri thumbnailUri, int placeHolderImage, ImageView pic) {
            // The Uri variant passes two false flags and no listener. The String variant below
            // leaves these to the loader.
            ImageLoadUtils.show(thumbnailUri, pic, false, false, placeHolderImage, null);
        }

        @Override
        public void showImage(String thumbnailUrl, int placeHolderImage, ImageView pic) {
            ImageLoadUtils.show(thumbnailUrl, pic, placeHolderImage);
        }

        @Override
        public void loadThumbnail(Context context, int thumbnailSize, Drawable errorDrawable,
                                  ImageView imageView, Uri uri) {
            // Glide.with ties the load to that context's lifecycle. asBitmap decodes a still
            // image, so an animated GIF shows its first frame.
            Glide.with(context)
                    .asBitmap()
                    .load(uri)
                    .apply(thumbnailOptions(thumbnailSize, errorDrawable))
                    .into(imageView);
        }

        @Override
        public void loadThumbnail(Context context, int thumbnailSize, Drawable errorDrawable,
                                  ImageView imageView, String path) {
            Glide.with(context)
                    .asBitmap()
                    .load(path)
                    .apply(thumbnailOptions(thumbnailSize, errorDrawable))
                    .into(imageView);
        }

        @Override
        public boolean viewBigPic(RichPhotoViewModel richPhotoViewModel) {
            return false;
        }

        @Override
        public boolean viewVideo(RichVideoViewModel richVideoViewModel) {
            return false;
        }

        /**
         * A square thumbnail of the given size in pixels, cropped to fill; the drawable shows while
         * loading and on failure.
         */
        private static RequestOptions thumbnailOptions(int size, Drawable drawable) {
            // Built on each call because the size and drawable come from the caller.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(drawable)
                    .error(drawable);
            // Glide takes only positive sizes; without one the view's size is used.
            if (size > 0) {
                options = options.override(size, size);
            }
            return options;
        }
    }
}
