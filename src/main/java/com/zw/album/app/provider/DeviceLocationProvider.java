/*
 * Holds one device position as a single persisted LatLngVM under a fixed key that does not depend
 * on the user. putDeviceLocation stores and saves the new point first, then posts
 * DeviceLocationChangeEvent, so subscribers that read back get the saved value.
 */
package com.zw.album.app.provider;

import com.google.gson.reflect.TypeToken;
import com.zw.album.base.BaseProvider;
import com.zw.album.bean.vm.LatLngVM;
import com.zw.album.event.DeviceLocationChangeEvent;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public class DeviceLocationProvider extends BaseProvider<LatLngVM> {
    private static DeviceLocationProvider instance = new DeviceLocationProvider();

    public static DeviceLocationProvider getInst() {
        return instance;
    }

    @Override
    protected Type getType() {
        return new TypeToken<LatLngVM>() {
        }.getType();
    }

    public void putDeviceLocation(double lat, double lng) {
        LatLngVM latLngVM = new LatLngVM();
        latLngVM.lat = lat;
        latLngVM.lng = lng;
        put(latLngVM);
        EventBus.getDefault().post(new DeviceLocationChangeEvent());
    }

    @Override
    protected String getCacheKey() {
        return "_DEVICE_LOCATION_";
    }
}
