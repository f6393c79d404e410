/*
 * Keeps a persisted map of positions keyed by user id, stored under a key that includes the
 * current user's id. putMyLocation records the logged-in user's own point, which the base put
 * saves immediately, then posts MyLocationChangeEvent; entries for other users are left untouched.
 */
package com.zw.album.app.provider;

import com.google.gson.reflect.TypeToken;
import com.zw.album.base.BaseMapProvider;
import com.zw.album.bean.vm.LatLngVM;
import com.zw.album.event.MyLocationChangeEvent;

import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class FamilyLocationProvider extends BaseMapProvider<LatLngVM> {
    private static FamilyLocationProvider instance = new FamilyLocationProvider();

    public static FamilyLocationProvider getInst() {
        return instance;
    }

    @Override
    protected Type getMapType() {
        return new TypeToken<ConcurrentHashMap<String, LatLngVM>>() {
        }.getType();
    }

    @Override
    protected String getCacheKey() {
        return "_FAMILY_LOCATION_" + UserProvider.getInst().getUserId();
    }

    public void putMyLocation(double lat, double lng) {
        // Without a login there is no user id to key by, so the call stores nothing and posts no
        // event.
        if (!UserProvider.getInst().isLogin()) return;
        String userId = UserProvider.getInst().getUserId();
        LatLngVM latLngVM = new LatLngVM();
        latLngVM.lat = lat;
        latLngVM.lng = lng;
        latLngVM.userId = userId;
        put(userId, latLngVM);
        EventBus.getDefault().post(new MyLocationChangeEvent());
    }

}
