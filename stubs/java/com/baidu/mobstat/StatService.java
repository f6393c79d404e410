// Stand-in for Baidu Mobile Stats' StatService: the served mtj-sdk jar fails bytecode verification on
// this JVM (VerifyError), so it can't load under Robolectric. Statistics reporting isn't rebuilt: the
// page and event calls do nothing; the device id is a random id kept for the installation.
package com.baidu.mobstat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The statistics calls the app makes: start, page and event reports (not recorded), and the
 * device id the app sends to its server.
 */
public class StatService {
    private static final String PREFS = "baidu_stat_stand_in";
    private static final String KEY_DEVICE_ID = "device_id";

    public static void start(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    /**
     * A device id made once per installation and kept in the app's preferences.
     */
    public static synchronized String getTestDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_ID, id).commit();
        }
        return id;
    }
}
