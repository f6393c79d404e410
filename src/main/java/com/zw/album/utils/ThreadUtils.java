package com.zw.album.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread checks and posting work to the main thread.
 */
public class ThreadUtils {

    /**
     * Bound to the main looper, so this can be created on any thread.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Always posts, even from the main thread, so the runnable runs after the current work.
     */
    public static void postUI(Runnable runnable) {
        UI_HANDLER.post(runnable);
    }

    /**
     * delay 单位毫秒
     */
    public static void postUIDelay(long delay, Runnable runnable) {
        // The delay runs on the uptime clock, so time the device spends in deep sleep does not
        // count.
        UI_HANDLER.postDelayed(runnable, delay);
    }
}
