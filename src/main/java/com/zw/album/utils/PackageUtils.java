package com.zw.album.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * App facts read from the package manager. Both values go into request headers, so neither is
 * ever null.
 */
public class PackageUtils {

    /**
     * Manifest meta-data naming the distribution channel; the statistics SDK reads the same key.
     */
    private static final String META_CHANNEL = "BaiduMobAd_CHANNEL";

    /**
     * Used when the manifest names no channel.
     */
    private static final String DEFAULT_CHANNEL = "default";

    /**
     * versionCode as text, e.g. "1"; "0" if the package can't be read.
     */
    public static String getAppVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // PackageInfoCompat reads the long version code on API 28 and later and versionCode
            // below that.
            return String.valueOf(PackageInfoCompat.getLongVersionCode(packageInfo));
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all.
            Bundle metaData = appInfo.metaData;
            // The value may be a number in the manifest, so it is read as an object.
            Object channel = metaData == null ? null : metaData.get(META_CHANNEL);
            if (channel != null && StringUtils.isNotEmpty(channel.toString())) {
                return channel.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // falls through to the default
        }
        // Reached when the key is missing, its value is empty, or the package can't be read.
        return DEFAULT_CHANNEL;
    }
}
