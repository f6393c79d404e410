/*
 * Draws a single marker for the logged-in user on an AMap MapView and keeps it in step with login,
 * logout, profile and location events received through EventBus. The host calls init once after
 * the MapView is created, then forwards onResume, onPause, onSaveInstanceState and onDestroyView;
 * init registers for events and onDestroyView unregisters and disposes pending work. Each redraw
 * first adds a marker with the bundled default avatar, then loadAvatar fetches the user's avatar
 * on an io thread and replaces the marker on the main thread. Location updates that move less than
 * 20 metres are skipped for a bounded number of times so the marker is not redrawn on every small
 * fix.
 */
package com.zw.album.views.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zw.album.R;
import com.zw.album.app.ZWApplication;
import com.zw.album.app.provider.DeviceLocationProvider;
import com.zw.album.app.provider.FamilyLocationProvider;
import com.zw.album.app.provider.UserProvider;
import com.zw.album.bean.vm.LatLngVM;
import com.zw.album.common.imageloader.ImageLoadUtils;
import com.zw.album.event.LoginEvent;
import com.zw.album.event.LogoutEvent;
import com.zw.album.event.MyLocationChangeEvent;
import com.zw.album.event.UserInfoChangeEvent;
import com.zw.album.utils.DimenUtil;
import com.zw.album.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyOverlay {


    /**
     * Counts consecutive location updates skipped as too near. The check runs while the count is
     * at most 10, so up to 11 near updates in a row are skipped (count 0 through 10), and the 12th
     * is drawn anyway and resets the count to 0.
     */
    private int nearRefreshCount = 0;
    private static final int NEAR_REFRESH_GAP = 10;

    private MapView mapView;
    private AMap aMap;

    /**
     * The marker currently on the map for the user; each redraw removes it before adding the next,
     * so this overlay keeps one marker at a time.
     */
    private Marker meMarker;

    /** The newest avatar load, disposed with the host's view. */
    private Disposable avatarDisposable;

    public FamilyOverlay(MapView mapView) {
        this.mapView = mapView;
    }

    public void init() {

        // getMap needs a MapView whose onCreate has already run; MapFragment calls
        // mapView.onCreate before init.
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);
        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);

        CustomMapStyleOptions options = new CustomMapStyleOptions().setEnable(true);
        aMap.setCustomMapStyle(options);

        // The map's own location layer is switched off; the user's position is shown only as
        // meMarker.
        aMap.setLocationSource(null);
        aMap.setMyLocationEnabled(false);/// 禁用定位标记~

        EventBus.getDefault().register(this);

        // Draws the marker at once from any stored location and centres the camera on it, without
        // the near-distance check.
        showMeOnMap(false, true);
    }

    public void onResume() {
        mapView.onResume();
    }

    public void onPause() {
        mapView.onPause();
    }

    public void onDestroyView() {
        // Cancels an avatar load still in flight so its onNext cannot add a marker to a map being
        // destroyed.
        if (avatarDisposable != null) avatarDisposable.dispose();
        mapView.onDestroy();

        // Pairs with the register call in init; after this no event handler in this class runs.
        EventBus.getDefault().unregister(this);
    }

    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    /**
     * When logged out the camera goes to the raw device location; when logged in it goes to the
     * user's own entry in FamilyLocationProvider. If the chosen location is null the camera does
     * not move. Either way the zoom is 14 with no tilt or bearing.
     */
    public void moveToMyLocation() {
        if (!UserProvider.getInst().isLogin()) {
            LatLngVM vm = DeviceLocationProvider.getInst().get();
            if (vm != null) {
                LatLng desCenter = new LatLng(vm.lat, vm.lng);
                CameraUpdate mapStatusUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(desCenter, 14, 0, 0));//ajust zoom level
                aMap.animateCamera(mapStatusUpdate);
            }

            return;
        }

        String userId = UserProvider.getInst().getUserId();
        LatLngVM vm = FamilyLocationProvider.getInst().get(userId);

        if (vm != null) {
            LatLng desCenter = new LatLng(vm.lat, vm.lng);
            CameraUpdate mapStatusUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(desCenter, 14, 0, 0));//ajust zoom level
            aMap.animateCamera(mapStatusUpdate);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoChangeEvent changeEvent) {
        // Profile changes can alter the nickname or avatar, so the marker is rebuilt and the
        // camera recentred.
        showMeOnMap(false, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        showMeOnMap(false, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent logoutEvent) {
        removeMeOnMap();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyLocationChangeEvent locationChangeEvent) {
        // Location updates redraw with the near-distance check on and without centring, so the
        // camera is not pulled back while the user pans.
        showMeOnMap(true, false);
    }

    private void removeMeOnMap() {
        if (meMarker != null) meMarker.remove();
    }

    private void showMeOnMap(boolean needNear, boolean needCenter) {

        // Nothing is drawn while logged out; logout already removed the marker.
        if (!UserProvider.getInst().isLogin()) return;

        String userId = UserProvider.getInst().getUserId();
        LatLngVM vm = FamilyLocationProvider.getInst().get(userId);

        if (vm == null) return;
        LatLng latLng = new LatLng(vm.lat, vm.lng);
        // The near check needs an existing marker to measure from. Example: the marker is at A, a
        // new fix lies 12 m away and the count is 3, so the update is skipped and the count
        // becomes 4.
        if (needNear && nearRefreshCount <= NEAR_REFRESH_GAP && meMarker != null) {
            //20 米，近距离不移动
            float distance = AMapUtils.calculateLineDistance(meMarker.getPosition(), latLng);
            if (distance < 20) {
                nearRefreshCount++;
                return;
            }
        }
        nearRefreshCount = 0;
        // The old marker is removed first so only one marker exists after the add.
        if (meMarker != null) meMarker.remove();

        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .anchor(0.5f, 0.5f)
                .draggable(false)
                .title(UserProvider.getInst().get().user.nickName)
                .snippet(userId)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ZWApplication.getInstance().getResources(), R.mipmap.user_default_avatar)))
                .setFlat(true);

        meMarker = aMap.addMarker(markerOptions);
        if (needCenter) {
            moveToMyLocation();
        }
        // Every redraw starts a fresh avatar load, which cancels any earlier one.
        loadAvatar();
    }

    public void loadAvatar() {
        String avatarUrl = UserProvider.getInst().get().user.avatar;

        // With no avatar URL the placeholder marker stays as it is.
        if (StringUtils.isEmpty(avatarUrl)) return;

        Observable.just(avatarUrl)
                .map(new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String val) throws Exception {
                        // The avatar is fetched synchronously at a 50 dp square size; subscribeOn
                        // moves this work to an io thread and observeOn brings the bitmap back to
                        // the main thread for the map.
                        int size = DimenUtil.dp2px(ZWApplication.getInstance(), 50);
                        return ImageLoadUtils.syncGetBmp(val, size, size);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // A newer load supersedes the one before it.
                        if (avatarDisposable != null) avatarDisposable.dispose();
                        avatarDisposable = d;
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // The location is read again here because it may have changed while the
                        // image loaded. Logged out, or with no position, no marker is drawn.
                        String userId = UserProvider.getInst().getUserId();
                        LatLngVM vm = FamilyLocationProvider.getInst().get(userId);
                        if (!UserProvider.getInst().isLogin() || vm == null) return;

                        // Replaces the placeholder, or an older avatar marker, with the new image.
                        if (meMarker != null) meMarker.remove();

                        LatLng latLng = new LatLng(vm.lat, vm.lng);
                        MarkerOptions markerOptions = new MarkerOptions()
                                .anchor(0.5f, 0.5f)
                                .position(latLng)
                                .title(UserProvider.getInst().get().user.nickName)
                                .snippet("我的头像")
                                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                                .setFlat(true);
                        meMarker = aMap.addMarker(markerOptions);

                    }

                    // A failed load leaves the placeholder marker in place.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}
