// Stand-in for AMap's AMapLocationClient: the real one needs AMap's positioning service (and a
// device). This one asks Android's LocationManager, which Robolectric's ShadowLocationManager drives
// in tests.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivers a fix to its listener on the main looper right after startLocation and then every
 * option interval, until stopLocation. Each fix is the newest location known to the mode's
 * providers (last known locations plus the updates this client requested); without location
 * permission, with location off or with no fix yet an error fix is delivered instead.
 */
public class AMapLocationClient {

    private static final String FUSED_PROVIDER = "fused";

    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private boolean updatesRequested;
    /** Newest location received through requested updates. */
    private Location latest;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            latest = newer(latest, location);
        }

        // Abstract before API 30, so they are implemented for older devices.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            AMapLocation fix = locate();
            if (listener != null) listener.onLocationChanged(fix);
            handler.postDelayed(this, option.getInterval());
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect from the next fix.
     */
    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) this.option = option;
    }

    /**
     * Starts locating; the first fix is posted at once. Calling it again while started does nothing.
     */
    public void startLocation() {
        if (started) return;
        started = true;
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
        if (updatesRequested) {
            locationManager.removeUpdates(updates);
            updatesRequested = false;
        }
    }

    private AMapLocation locate() {
        if (!hasPermission()) {
            return AMapLocation.error(AMapLocation.ERROR_NO_PERMISSION, "缺少定位权限");
        }
        List<String> providers = enabledProviders();
        if (providers.isEmpty()) {
            return AMapLocation.error(AMapLocation.ERROR_NO_FIX, "定位服务未开启");
        }
        requestUpdates(providers);
        Location best = latest != null && providers.contains(latest.getProvider()) ? latest : null;
        for (String provider : providers) {
            try {
                best = newer(best, locationManager.getLastKnownLocation(provider));
            } catch (SecurityException | IllegalArgumentException e) {
                // permission revoked or provider gone meanwhile: skip it
            }
        }
        if (best == null) {
            return AMapLocation.error(AMapLocation.ERROR_NO_FIX, "暂无定位结果");
        }
        return AMapLocation.fromLocation(best);
    }

    /**
     * Asks the providers for updates once, so the device keeps producing fresh fixes.
     */
    private void requestUpdates(List<String> providers) {
        if (updatesRequested) return;
        for (String provider : providers) {
            try {
                locationManager.requestLocationUpdates(provider, option.getInterval(), 0f, updates,
                        Looper.getMainLooper());
                updatesRequested = true;
            } catch (SecurityException | IllegalArgumentException e) {
                // retried on the next fix
            }
        }
    }

    /**
     * Providers of the option's mode that exist and are enabled.
     */
    private List<String> enabledProviders() {
        List<String> wanted = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            wanted.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            wanted.add(LocationManager.NETWORK_PROVIDER);
            wanted.add(FUSED_PROVIDER);
        }
        List<String> all = locationManager.getAllProviders();
        List<String> enabled = new ArrayList<>();
        for (String provider : wanted) {
            if (all.contains(provider) && locationManager.isProviderEnabled(provider)) {
                enabled.add(provider);
            }
        }
        return enabled;
    }

    private boolean hasPermission() {
        return granted(Manifest.permission.ACCESS_FINE_LOCATION)
                || granted(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private boolean granted(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    private static Location newer(Location a, Location b) {
        if (a == null) return b;
        if (b == null) return a;
        return b.getTime() >= a.getTime() ? b : a;
    }
}
