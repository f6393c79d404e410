/*
 * Static helpers for the album. A single registered AlbumSDKInterface supplies the Context,
 * toasts, image loading and the photo and video viewers, and many calls forward to it. The
 * forwarding calls do nothing, or return false, when no host is registered, but dp2px, getString,
 * the resource-id toast and the date helpers dereference it directly, so register must run before
 * them. The remaining helpers check emptiness, compare strings, normalize timestamps and format
 * dates and durations.
 */
package com.normedex.album.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.ImageView;

import com.normedex.album.R;
import com.normedex.album.viewmodel.RichPhotoViewModel;
import com.normedex.album.viewmodel.RichVideoViewModel;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

public class AlbumUtils {

    /**
     * Process-wide host set through register; the first registration stays unless force is passed.
     */
    private static AlbumSDKInterface albumSDKInterface;

    public static void register(AlbumSDKInterface albumSDKInterface) {
        register(albumSDKInterface, false);
    }

    /**
     * With force the existing host is replaced, and a null argument then clears it; without force,
     * later calls are ignored once a host is set.
     */
    public static void register(AlbumSDKInterface albumSDKInterface, boolean force) {
        if (AlbumUtils.albumSDKInterface == null || force) {
            AlbumUtils.albumSDKInterface = albumSDKInterface;
        }
    }

    public static <T> boolean isEmpty(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> boolean isNotEmpty(Collection<T> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * applyDimension returns float pixels, and adding 0.5 before the int cast rounds to nearest
     * for positive values, e.g. 10 dp at density 2.625 gives 26.25, then 26.75, then 26.
     */
    public static int dp2px(float dpVal) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, albumSDKInterface.getContext().getResources().getDisplayMetrics())
                + 0.5f);
    }

    /**
     * Formats the resource with args through the host's Context, then routes the text through
     * toast(String).
     */
    public static void toast(int id, Object... args) {
        toast(albumSDKInterface.getContext().getString(id, args));
    }

    public static void toast(String str) {
        if (albumSDKInterface != null) {
            albumSDKInterface.showToast(str);
        }
    }

    public static void showImage(Uri uri, int errorPlaceHolderImage, ImageView imageView) {
        if (albumSDKInterface != null) {
            albumSDKInterface.showImage(uri, errorPlaceHolderImage, imageView);
        }
    }

    public static void loadThumbnail(Context context, int thumbnailSize, Drawable errorDrawable,
                                     ImageView imageView, Uri uri) {
        if (albumSDKInterface != null) {
            albumSDKInterface.loadThumbnail(context, thumbnailSize, errorDrawable, imageView, uri);
        }
    }

    public static void loadThumbnail(Context context, int thumbnailSize, Drawable errorDrawable,
                                     ImageView imageView, String path) {

        if (albumSDKInterface != null) {
            albumSDKInterface.loadThumbnail(context, thumbnailSize, errorDrawable, imageView, path);
        }
    }

    public static void showImage(String thumbnailUrl, int placeHolderImage, ImageView imageView) {
        if (albumSDKInterface != null) {
            albumSDKInterface.showImage(thumbnailUrl, placeHolderImage, imageView);
        }
    }

    /**
     * Returns false when no host is registered, so callers see the request as not handled.
     */
    public static boolean viewBigPic(RichPhotoViewModel richPhotoViewModel) {
        if (albumSDKInterface != null) {
            return albumSDKInterface.viewBigPic(richPhotoViewModel);
        }
        return false;
    }

    public static boolean viewVideo(RichVideoViewModel richVideoViewModel) {
        if (albumSDKInterface != null) {
            return albumSDKInterface.viewVideo(richVideoViewModel);
        }
        return false;
    }

    public static String getString(int resId, Object... args) {
        return albumSDKInterface.getContext().getResources().getString(resId, args);
    }

    /**
     * Labels a millisecond time as today or yesterday plus weekday, as month-day plus weekday
     * within the current year, or otherwise as year-month-day plus weekday, with two spaces before
     * the weekday.
     */
    public static String getDateWeek(long timeValue) {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());

        Calendar time = Calendar.getInstance();
        time.setTime(new Date(timeValue));
        // 当天
        if (now.get(Calendar.YEAR) == time.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR)) {
            return getString(R.string.today) + "  " + getWeek(time.get(Calendar.DAY_OF_WEEK));
        }
        // 昨天
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (yesterday.get(Calendar.YEAR) == time.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR)) {
            return getString(R.string.yesterday) + "  " + getWeek(time.get(Calendar.DAY_OF_WEEK));
        }
        // 今年
        if (now.get(Calendar.YEAR) == time.get(Calendar.YEAR)) {
            // Calendar months are zero-based, and the left-to-right evaluation does the int
            // addition before concatenating; e.g. March 5 has MONTH 2 and yields "3-5  " plus the
            // weekday.
            return time.get(Calendar.MONTH) + 1 + "-"
                    + time.get(Calendar.DAY_OF_MONTH)
                    + "  "
                    + getWeek(time.get(Calendar.DAY_OF_WEEK));
        }
        // 其他年份
        return time.get(Calendar.YEAR) + "-"
                + (time.get(Calendar.MONTH) + 1) + "-"
                + time.get(Calendar.DAY_OF_MONTH) + "  "
                + getWeek(time.get(Calendar.DAY_OF_WEEK));
    }

    /**
     * idx follows Calendar.DAY_OF_WEEK, 1 Sunday through 7 Saturday; any other value yields an
     * empty string.
     */
    public static String getWeek(int idx) {
        if (idx == 1) {
            return getString(R.string.week_sunday);
        } else if (idx == 2) {
            return getString(R.string.week_monday);
        } else if (idx == 3) {
            return getString(R.string.week_tuesday);
        } else if (idx == 4) {
            return getString(R.string.week_wednesday);
        } else if (idx == 5) {
            return getString(R.string.week_thursday);
        } else if (idx == 6) {
            return getString(R.string.week_friday);
        } else if (idx == 7) {
            return getString(R.string.week_saturday);
        } else {
            return "";
        }
    }

    /**
     * 是否为同一天
     */
    public static boolean isSameDay(String timestampA, String timestampB) {
        // Inputs are second-based timestamp strings. Two empty values count as the same day,
        // exactly one empty value does not, and an unparsable value gives false.
        if (isEmpty(timestampA) && isEmpty(timestampB)) {
            return true;
        } else if (isEmpty(timestampA) || isEmpty(timestampB)) {
            return false;
        }
        Calendar timeA = Calendar.getInstance();
        try {
            // Seconds become milliseconds here, e.g. "1" becomes 1000 ms.
            timeA.setTime(new Date(Long.parseLong(timestampA) * 1000));
        } catch (Exception e) {
            return false;
        }
        Calendar timeB = Calendar.getInstance();
        try {
            timeB.setTime(new Date(Long.parseLong(timestampB) * 1000));
        } catch (Exception e) {
            return false;
        }

        // Fields come from Calendar.getInstance, so the comparison uses the default time zone and
        // locale.
        return timeA.get(Calendar.YEAR) == timeB.get(Calendar.YEAR)
                && timeA.get(Calendar.MONTH) == timeB.get(Calendar.MONTH)
                && timeA.get(Calendar.DAY_OF_MONTH) == timeB.get(Calendar.DAY_OF_MONTH);

    }

    /**
     * A null on either side gives false, even when both are null.
     */
    public static boolean equals(String str1, String str2) {
        if (str1 == null || str2 == null) {
            return false;
        } else {
            return str1.equals(str2);
        }
    }

    /**
     * Chooses the unit by decimal digit count: 10 digits are taken as seconds and multiplied by
     * 1000, 16 digits as microseconds and divided by 1000, and anything else is returned
     * unchanged; e.g. 1500000000 becomes 1500000000000.
     */
    public static long trim2Millisecond(long millisec) {
        if (String.valueOf(millisec).length() == 10) {
            return millisec * 1000;
        } else if (String.valueOf(millisec).length() == 16) {
            return millisec / 1000;
        } else {
            return millisec;
        }
    }

    /**
     * Formats seconds as mm:ss under an hour and hh:mm:ss otherwise: 5 gives "00:05", 75 gives
     * "01:15", and 3725 gives 1 hour, a remainder of 125, 2 minutes and 5 seconds, so "01:02:05".
     */
    public static String duration(long totalSeconds) {
        if (totalSeconds < 60) {
            return "00:" + twoDigits(totalSeconds);
        } else if (totalSeconds < 3600) {
            long seconds = totalSeconds % 60;
            return twoDigits(totalSeconds / 60) + ":" + twoDigits(seconds);
        } else {
            long hours = totalSeconds / 3600;
            long secondsInHour = totalSeconds - hours * 3600;
            long minutes = secondsInHour / 60;
            long seconds = secondsInHour - minutes * 60;
            return twoDigits(hours) + ":" + twoDigits(minutes) + ":" + twoDigits(seconds);
        }
    }

    /**
     * Values below 10 get a leading zero; larger ones print as they are, so 100 stays "100".
     */
    private static String twoDigits(long v) {
        if (v < 10) {
            return "0" + v;
        } else {
            return String.valueOf(v);
        }
    }

    /**
     * Host contract passed to register; getContext backs every resource lookup in this class.
     */
    public interface AlbumSDKInterface {

        Context getContext();

        void showToast(String str);

        void showImage(Uri thumbnailUri, int placeHolderImage, ImageView pic);

        void loadThumbnail(Context context, int thumbnailSize, Drawable errorDrawable,
                           ImageView imageView, Uri uri);

        void loadThumbnail(Context context, int thumbnailSize, Drawable errorDrawable,
                           ImageView imageView, String path);

        void showImage(String thumbnailUrl, int placeHolderImage, ImageView pic);

        boolean viewBigPic(RichPhotoViewModel richPhotoViewModel);

        boolean viewVideo(RichVideoViewModel richVideoViewModel);
    }

}
