/*
 * Reports whether the device's location service is switched on by reading system secure settings
 * through the application context. From KitKat on it checks the location mode; on older releases
 * it checks whether any location provider is allowed.
 */
package com.zw.album.utils;

import android.os.Build;
import android.provider.Settings;

import com.zw.album.app.ZWApplication;

public class DeviceUtils {
    public static boolean isLocationEnabled() {
        // 判断系统定位服务是否开启
        int locationMode = 0;
        String locationProviders;
        // LOCATION_MODE exists only from KitKat (API 19) on, so older releases fall back to the
        // providers list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(ZWApplication.getInstance().getContentResolver(),
                        Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                // If the setting cannot be read, location is reported as off.
                return false;
            }
            // Every mode other than OFF counts as enabled, for example sensors only, battery
            // saving or high accuracy.
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            locationProviders = Settings.Secure.getString(ZWApplication.getInstance().getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // The providers setting is a list of allowed providers, so any non-empty value counts
            // as enabled.
            return !StringUtils.isEmpty(locationProviders);
        }
    }
}
