package com.zw.album.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.zw.album.app.ZWApplication;

import org.greenrobot.eventbus.EventBus;

/**
 * Starts screens. A start from a context that is not an Activity, such as the application, opens
 * the screen in a new task, as Android requires.
 */
public class ActivityLaunchUtils {

    public static void launch(Context context, Class<? extends Activity> clazz) {
        Intent intent = new Intent(context, clazz);
        start(context, intent);
    }

    /**
     * Posts data as a sticky event first; the started screen takes it back with removeStickyEvent.
     */
    public static void launch(Context context, Class<? extends Activity> clazz, Object data) {
        // Posted before the start so the sticky event is already there when the new screen
        // subscribes. It stays until removed.
        EventBus.getDefault().postSticky(data);
        launch(context, clazz);
    }

    /**
     * Starts from the application context, since the intent carries none.
     */
    public static void launch(Intent intent) {
        // The application is not an Activity, so FLAG_ACTIVITY_NEW_TASK is added to the caller's
        // intent.
        start(ZWApplication.getInstance(), intent);
    }

    /**
     * 回到桌面，如同按下 Home 键，应用留在后台
     */
    public static void launchHome(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 打开系统的定位服务设置
     */
    public static void openLocSetting() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        try {
            // A device without this settings screen makes startActivity throw
            // ActivityNotFoundException.
            start(ZWApplication.getInstance(), intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("无法打开定位设置");
        }
    }

    private static void start(Context context, Intent intent) {
        // The flag is added to the given intent itself, so a reused intent keeps it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
