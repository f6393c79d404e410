// Stand-in for Tencent's MMKV: the real one is a native (JNI) key-value store whose library can't be
// loaded on the JVM. This one keeps each MMKV id in its own SharedPreferences file.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store. Call initialize(Context) once (the Application does) before defaultMMKV().
 * Writes are committed at once, so every instance with the same id sees them.
 */
public class MMKV {

    private static final String DEFAULT_ID = "mmkv.default";
    private static final String FILE_PREFIX = "mmkv_";

    private static Context appContext;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Remembers the application context; returns the folder where the stores are kept.
     */
    public static String initialize(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        // Returns the shared_prefs folder; MMKV itself returns its own store folder under the
        // files dir.
        return appContext.getFilesDir().getParent() + "/shared_prefs";
    }

    /**
     * The process-wide default store.
     */
    public static MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("MMKV.initialize(Context) has not been called");
        }
        return new MMKV(appContext.getSharedPreferences(FILE_PREFIX + DEFAULT_ID, Context.MODE_PRIVATE));
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * Stores the value; null removes the key.
     */
    public boolean putString(String key, String value) {
        if (value == null) {
            return prefs.edit().remove(key).commit();
        }
        return prefs.edit().putString(key, value).commit();
    }
}
