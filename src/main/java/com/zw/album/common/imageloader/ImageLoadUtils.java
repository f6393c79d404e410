/*
 * Loads images into ImageViews through Glide, with overloads that fill in defaults and funnel into
 * a few core methods that build a request, wrap an optional ImageLoaderListener in a
 * GlideRequestListener, and start the load with into(). The String and Uri variants clone a shared
 * base RequestOptions before changing format, animation and placeholders, while the circle,
 * rounded-corner, custom-size and detail variants build their own options. GIF URLs take a
 * separate asGif path, and a GIF resource can be set to loop forever. syncGetBmp blocks the
 * calling thread until a Bitmap is decoded.
 */
package com.zw.album.common.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zw.album.R;
import com.zw.album.app.ZWApplication;
import com.zw.album.utils.DimenUtil;
import com.zw.album.utils.ResourceUtils;
import com.zw.album.utils.StringUtils;

/**
 * 图片加载工具类
 */
public class ImageLoadUtils {

    /**
     * Shared base options: decode no larger than the target (AT_MOST), prefer 16-bit RGB_565, show
     * a grey colour when the model is null and a fixed image on error. RequestOptions setters
     * change the object they are called on, so callers clone this before editing it; editing it
     * directly would change every later load.
     */
    private static RequestOptions simpleRequestOptions = new RequestOptions()
            .downsample(DownsampleStrategy.AT_MOST)
            .format(DecodeFormat.PREFER_RGB_565)
            .fallback(new ColorDrawable(ResourceUtils.getColorResource(R.color.app_grey_1)))
            .error(R.mipmap.photo_template_disable);

    /**
     * 显示图片
     *
     * @param url
     * @param imageView
     */
    public static void show(String url, ImageView imageView) {

        show(url, imageView, null);
    }

    /**
     * 显示图片，设置图片的回调
     *
     * @param url
     * @param imageView
     * @param listener
     */
    public static void show(String url, ImageView imageView, ImageLoaderListener listener) {

        // Passes hasAlpha false, so the image decodes as RGB_565, and 0 as defaultResId, meaning
        // no placeholder.
        show(url, imageView, false, 0, listener);
    }

    /**
     * 显示图片，设置默认占位
     *
     * @param url
     * @param imageView
     * @param defaultResId
     */
    public static void show(String url, ImageView imageView, int defaultResId) {

        show(url, imageView, defaultResId, null);
    }

    /**
     * 显示图片，设置默认占位、图片回调
     *
     * @param url
     * @param imageView
     * @param defaultResId
     */
    public static void show(String url, ImageView imageView, int defaultResId, ImageLoaderListener listener) {

        show(url, imageView, false, defaultResId, listener);
    }

    public static void show(String url, ImageView imageView, boolean hasAlpha, int defaultResId,
                            ImageLoaderListener listener) {

        show(url, imageView, hasAlpha, false, defaultResId, listener);
    }

    public static void show(String url, ImageView imageView, boolean hasAlpha, boolean isGif, int defaultResId,
                            ImageLoaderListener listener) {

        RequestOptions options = simpleRequestOptions.clone();
        // For video sources Glide takes the frame at this time in microseconds, here 1,000,000 µs
        // = 1 s into the clip.
        options.frame(1000000);

        if (!isGif) {
            // dontAnimate makes Glide decode only static resources, so an animated image shows a
            // single frame unless isGif is true.
            options.dontAnimate();
        }

        // ARGB_8888 keeps the alpha channel, while RGB_565 uses half the memory but has no
        // transparency.
        options.format(hasAlpha ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565);

        show(url, imageView, options,
                defaultResId, listener);
    }

    public static void show(String url, ImageView imageView, RequestOptions options, int defaultResId,
                             ImageLoaderListener listener) {

        RequestBuilder requestBuilder = null;
        // A URL that showGif treats as a GIF is loaded with asGif and without these options, so
        // defaultResId is not its placeholder. Any exception while building, such as a null url
        // failing in showGif, leaves requestBuilder null, and the view then gets defaultResId
        // directly.
        try {
            requestBuilder = showGif(imageView.getContext(), url);
            if (requestBuilder == null) {
                // 0 means no custom resource, so the shared error image stays in place.
                if (defaultResId != 0) {
                    options.placeholder(defaultResId);
                    options.error(defaultResId);
                }
                requestBuilder = Glide.with(imageView.getContext()).load(url).apply(options);
            }
        } catch (Exception e) {
        }
        if (requestBuilder == null) {
            imageView.setImageResource(defaultResId);
            return;
        }
        if (null != listener) {
            requestBuilder.listener(new GlideRequestListener(url, listener));
        }
        requestBuilder.into(imageView);
    }

    public static void show(Uri uri, ImageView imageView, boolean hasAlpha, boolean isGif, int defaultResId,
                            ImageLoaderListener listener) {

        // Same as the String version except that no video frame time is set.
        RequestOptions options = simpleRequestOptions.clone();

        if (!isGif) {
            options.dontAnimate();
        }

        options.format(hasAlpha ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565);

        show(uri, imageView, options,
                defaultResId, listener);
    }

    public static void show(Uri uri, ImageView imageView, RequestOptions options, int defaultResId,
                             ImageLoaderListener listener) {

        if (defaultResId != 0) {
            options.placeholder(defaultResId);
            options.error(defaultResId);
        }
        // Uri requests have no GIF detection and no exception guard, and the listener receives
        // uri.toString() as its url.
        RequestBuilder requestBuilder = Glide.with(imageView.getContext()).load(uri).apply(options);
        if (requestBuilder == null) {
            imageView.setImageResource(defaultResId);
            return;
        }
        if (null != listener) {
            requestBuilder.listener(new GlideRequestListener(uri.toString(), listener));
        }
        requestBuilder.into(imageView);
    }

    private static RequestBuilder showGif(Context context, String url) {

        // Treats a URL as a GIF when it ends in .gif or contains .gif! anywhere. For example,
        // "a.gif!thumb" matches, but "a.gif?x=1" does not.
        if (url.endsWith(".gif") || url.contains(".gif!")) {

            return Glide.with(context).asGif().load(url);

        }

        // null tells the caller to build a normal request instead.
        return null;
    }

    /**
     * 循环播放gif图
     * @param imageView
     * @param resId
     */
    public static void showGifDrawable(ImageView imageView, int resId) {

        Glide.with(imageView.getContext()).load(resId).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                           boolean isFirstResource) {

                // Only a GifDrawable gets the loop change. Returning false in both callbacks lets
                // Glide still set the result or error drawable on the view.
                if (resource instanceof GifDrawable) {
                    ((GifDrawable) resource).setLoopCount(GifDrawable.LOOP_FOREVER);

                }
                return false;

            }
        }).into(imageView);
    }

    public static void showCircle(String url, ImageView imageView) {

        showCircle(url, imageView, 0);
    }

    public static void showCircle(String url, ImageView imageView, ImageLoaderListener listener) {

        showCircle(url, imageView, 0, listener);
    }

    public static void showCircle(String url, ImageView imageView, int defaultResId) {

        showCircle(url, imageView, defaultResId, null);
    }

    public static void showCircle(String url, ImageView imageView, int defaultResId, ImageLoaderListener listener) {

        // ARGB_8888 keeps alpha, so the area outside the circle stays transparent.
        RequestOptions options = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .circleCrop();

        // Only positive ids set a placeholder. No error image is set in these options.
        if (defaultResId > 0) {
            options.placeholder(defaultResId);
        }

        try {
            RequestBuilder requestBuilder = Glide.with(imageView.getContext()).load(url).apply(options);

            if (null != listener) {
                requestBuilder.listener(new GlideRequestListener(url, listener));
            }

            requestBuilder.into(imageView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>Desc:显示圆角矩形</p>
     *
     * @param url
     * @param imageView
     * @param radius
     */
    public static void showCenterCropRound(String url, ImageView imageView, final int radius) {

        showCenterCropRound(url, imageView, radius, 0, 0);
    }

    /**
     * <p>Desc:显示圆角矩形</p>
     *
     * @param url
     * @param imageView
     * @param radius
     * @param defaultResId
     */

    public static void showCenterCropRound(String url, ImageView imageView, final int radius, int defaultResId) {

        showCenterCropRound(url, imageView, radius, defaultResId, defaultResId);
    }

    /**
     * <p>Desc:显示圆角矩形</p>
     *
     * @param url
     * @param imageView
     * @param radius
     * @param defaultResId
     * @param errorResId
     */
    public static void showCenterCropRound(String url, ImageView imageView, final int radius, int defaultResId, int
            errorResId) {

        showCenterCropRound(url, imageView, radius, defaultResId, errorResId, null);
    }

    public static void showCenterCropRound(String url, ImageView imageView, final int radius, int defaultResId, int
            errorResId, boolean[] cornerRadius) {

        // The radius is converted to pixels once, so placeholder, error and loaded image share
        // the same corners.
        int imageRadius = DimenUtil.dp2px(ZWApplication.getInstance(), radius);

        // The placeholder and error images are loaded as their own Glide requests through
        // loadTransform, so they get the same rounded-corner crop as the main image. The thumbnail
        // request shows until the url finishes loading.
        Glide.with(imageView.getContext()).load(url)
                .thumbnail(loadTransform(imageView.getContext(), defaultResId, imageRadius, cornerRadius))
                .error(loadTransform(imageView.getContext(), errorResId, imageRadius, cornerRadius))
                .apply(RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(imageRadius, cornerRadius)))
                .into(imageView);
    }

    /**
     * Builds a request for a drawable resource with a centre crop and the corner transform. It is
     * used as the thumbnail or error request of a rounded-corner load.
     */
    private static RequestBuilder<Drawable> loadTransform(Context context, int drawableResId, int radious, boolean[] cornerRadius) {

        return Glide.with(context).load(drawableResId)
                .apply(new RequestOptions()
                        .centerCrop()
                        .transform(new CenterCropRoundCornerTransform(radious, cornerRadius)));
    }

    public static void showCustom(String url, ImageView imageView, int width, int height, Priority priority,
                                  Transformation transformation,
                                  ImageLoaderListener listener) {

        // Hardware bitmaps cannot have their pixels read or be drawn on a software canvas, so this
        // keeps decoded bitmaps in normal memory.
        RequestOptions options = new RequestOptions()
                .disallowHardwareConfig();

        //width 或者height小于等于0时不限定尺寸
        if (width > 0 && height > 0) {
            // Example: 200x0 skips the override, so Glide sizes the image from the view.
            options.override(width, height);
        }

        if (transformation != null) {
            options.transform(transformation);
        }

        if (priority != null) {
            options.priority(priority);
        }

        // asBitmap makes even a GIF URL yield a single still Bitmap.
        RequestBuilder requestBuilder = Glide.with(imageView.getContext()).asBitmap().load(url).apply(options);

        if (null != listener) {
            requestBuilder.listener(new GlideRequestListener(url, listener));
        }
        requestBuilder.into(imageView);
    }

    public static Bitmap syncGetBmp(String url) {

        return syncGetBmp(url, 0, 0);
    }

    public static Bitmap syncGetBmp(String url, int width, int height) {

        // Returns null for a null or empty url without starting a request.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            if (width > 0 && height > 0) {

                // When a size is given, the result is also circle-cropped; for example, 100x100
                // gives a 100x100 circular bitmap. Without a size, the image comes at its original
                // size. The application context keeps the request from being tied to an activity's
                // lifecycle.
                final FutureTarget<Bitmap> futureTarget = Glide.with(ZWApplication.getInstance()).asBitmap().load(url)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .submit(width, height);

                // get() blocks until the load finishes. Glide rejects this call on the main
                // thread, and that exception or any load failure ends in the null below.
                return futureTarget.get();
            }

            final FutureTarget<Bitmap> futureTarget = Glide.with(ZWApplication.getInstance()).asBitmap().load(url).submit();

            return futureTarget.get();

        } catch (Exception e) {
        }

        return null;
    }

    //显示图片详情
    public static void showDetail(String url, String smallUrl, ImageView imageView, int defaultResId,
                                  ImageLoaderListener listener) {

        showDetail(url, smallUrl, imageView, defaultResId, null, listener);
    }

    public static void showDetail(String url, String smallUrl, ImageView imageView, int defaultResId,
                                  ImageLoaderListener thumListener, ImageLoaderListener listener) {

        // Uses the same base as show: cloned shared options with the 1 s video frame, RGB_565, and
        // animation left on.
        RequestOptions options = simpleRequestOptions.clone();
        options.frame(1000000);
        options.format(DecodeFormat.PREFER_RGB_565);

        try {
            // 加载高清图
            RequestBuilder requestBuilder = Glide.with(imageView.getContext()).load(url).apply(options);

            // thumListener may be null here, because the five-argument overload passes null.
            if (StringUtils.isNotEmpty(smallUrl)) {

                // 默认加上缩略图
                RequestBuilder smallRequestBuilder = Glide.with(imageView.getContext()).load(smallUrl).
                        listener(new GlideRequestListener(smallUrl, thumListener))
                        .apply(options);
                // When a full url is present, the thumbnail shows defaultResId while loading, and
                // error(0) gives it no error image of its own. When url is empty, the thumbnail
                // keeps the shared error image.
                if (StringUtils.isNotEmpty(url)) {
                    smallRequestBuilder.placeholder(defaultResId).error(0);
                }
                // Glide shows the small image while the full one loads, then replaces it once the
                // full image is ready.
                requestBuilder.thumbnail(smallRequestBuilder);
            }

            if (null != listener) {
                requestBuilder.listener(new GlideRequestListener(url, listener));
            }
            requestBuilder.into(imageView);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
