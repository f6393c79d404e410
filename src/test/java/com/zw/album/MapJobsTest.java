/*
 * Exercises the map tab of Home. The device's location is set through the LocationManager shadow,
 * and place names are answered by the PlacesGeocoder shadow registered in @Config. The location
 * helper, user, device location and family location providers are process-wide, so before each
 * test any running location client is stopped, the user is logged out and the stored locations and
 * geocoder records are cleared; after each test location is stopped again. fix sets the last GPS
 * position and tick then advances the main looper two seconds, so the location client's periodic
 * work picks the position up. The helpers at the bottom find views by type and text, read the kind
 * of tip dialog, return activity results and deny permission requests.
 */
package com.zw.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.zw.album.app.ZWGlobal;
import com.zw.album.app.provider.DeviceLocationProvider;
import com.zw.album.app.provider.FamilyLocationProvider;
import com.zw.album.app.provider.UserProvider;
import com.zw.album.bean.LoginUserBean;
import com.zw.album.databinding.MapFragmentBinding;
import com.zw.album.views.account.LoginActivity;
import com.zw.album.views.home.HomeActivity;
import com.zw.album.views.map.LocationHelper;
import com.zw.album.views.map.MapFragment;
import com.zw.album.views.userinfo.MyDataActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * The map tab (Home → 地图): the user's marker, the location tip bar, my location, place search and
 * saved places, against the server stand-in, with the device's location set through LocationManager
 * and places answered by a Geocoder shadow.
 */
@Config(shadows = MapJobsTest.PlacesGeocoder.class)
public class MapJobsTest extends AppTestBase {

    /**
     * The phone every SMS login in this class uses.
     */
    private static final String PHONE = "13800000001";
    /**
     * Increased by one for each fix, so each position carries a later time than the one before.
     */
    private long fixTime = 1;

    @Before
    public void resetProcessState() {
        // Stopped first, so a client left over from the previous test cannot deliver fixes into
        // this one.
        stopLocating();
        // Deleted only when someone is logged in.
        if (UserProvider.getInst().isLogin()) UserProvider.getInst().delete();
        DeviceLocationProvider.getInst().delete();
        FamilyLocationProvider.getInst().clear();
        PlacesGeocoder.queries.clear();
        PlacesGeocoder.hold = null;
    }

    @After
    public void stopLocating() {
        LocationHelper helper = LocationHelper.getInstance();
        // Only a started client is stopped, and the field is cleared so the next check finds none.
        if (helper.locationClient != null) {
            helper.stop();
            helper.locationClient = null;
        }
    }

    @Test
    public void myMarkerFollowsFixesAndIsRedrawnOnLoginAndProfileAndRemovedOnLogout() {
        allowLocation();
        // The fix is set before Home starts, so the first location read already finds it.
        fix(30.0, 120.0);
        HomeActivity home = start(HomeActivity.class);
        MapFragment map = openMap(home);
        AMap aMap = map.viewBinding.mapView.getMap();
        assertEquals(30.0, DeviceLocationProvider.getInst().get().lat, 1e-9);
        // Logged out, no marker is drawn even though the location is known.
        assertTrue(aMap.getMapScreenMarkers().isEmpty());
        // the mock-location switch stays off
        assertEquals(View.GONE, map.viewBinding.layoutBottomMenu.getVisibility());
        // performClick returns false when no click listener ran, so the switch does nothing.
        assertFalse(map.viewBinding.tvSwitch.performClick());

        logIn();
        // Once logged in, the next tick draws a single marker whose snippet is the user id.
        tick(30.0, 120.0);
        Marker me = onlyMarker(aMap);
        assertEquals(UserProvider.getInst().getUserId(), me.getSnippet());
        tick(30.0001, 120.0); // about 11 m: kept
        // The same Marker object means the small move did not redraw the marker.
        assertSame(me, onlyMarker(aMap));
        tick(30.001, 120.0); // about 110 m: moved
        assertEquals(30.001, onlyMarker(aMap).getPosition().latitude, 1e-9);

        // A rename saved in MyData must reach the map as the marker's new title, with the camera
        // at zoom 14.
        MyDataActivity myData = start(MyDataActivity.class);
        myData.findViewById(R.id.layout_nick_name).performClick();
        dialogEditText().setText("小明");
        clickText(dialogView(), "确定");
        myData.findViewById(R.id.btn_save).performClick();
        waitUntil("my new name on my marker", () -> "小明".equals(onlyMarker(aMap).getTitle()));
        assertEquals(14f, aMap.getCameraPosition().zoom, 0);

        home.findViewById(R.id.tab_4).performClick();
        idle();
        // Confirming logout in its dialog removes the marker straight away.
        home.findViewById(R.id.btn_logout).performClick();
        clickText(dialogView(), "退出");
        assertTrue(aMap.getMapScreenMarkers().isEmpty());

        // Panning away first lets the test show that logging back in both redraws the marker at
        // the last fix and centres the camera on it.
        pan(aMap, 0, 0, 3);
        logIn();
        assertEquals(30.001, onlyMarker(aMap).getPosition().latitude, 1e-9);
        assertEquals(30.001, aMap.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void tipBarAsksForPermissionThenForLocationAndHides() {
        // Location is on but permission is not granted, so the tip bar offers the permission
        // button and not the switch.
        locationOn(true);
        HomeActivity home = start(HomeActivity.class);
        MapFragmentBinding vb = openMap(home).viewBinding;
        assertTrue(vb.layoutLocationTip.isShown() && vb.btnLocPermission.isShown());
        assertFalse(vb.btnLocSwitch.isShown());

        vb.btnLocPermission.performClick();
        // A denial toasts and leaves the permission button showing.
        denyPermission(home);
        assertEquals("未授予定位存储权限", lastToast());
        assertTrue(vb.btnLocPermission.isShown());
        // granted in the system's settings, then the button again
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        vb.btnLocPermission.performClick();
        assertFalse(vb.layoutLocationTip.isShown());

        // Leaving the tab and coming back makes the map check again. With location off, the bar
        // now offers the switch, which opens the system's location settings.
        locationOn(false);
        home.findViewById(R.id.tab_4).performClick();
        home.findViewById(R.id.tab_2).performClick();
        idle();
        assertTrue(vb.tvLocSwitch.isShown() && vb.btnLocSwitch.isShown());
        assertFalse(vb.btnLocPermission.isShown());
        vb.btnLocSwitch.performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // The hide button closes the bar in this state too.
        vb.btnLocPermissionHide.performClick();
        assertFalse(vb.layoutLocationTip.isShown());
    }

    @Test
    public void myLocationAsksThenOpensSettingsThenCentresOnTheFix() {
        HomeActivity home = start(HomeActivity.class);
        MapFragment map = openMap(home);
        AMap aMap = map.viewBinding.mapView.getMap();
        View myLocation = map.viewBinding.imgMyLocation;

        // Each press of my-location stops at the first unmet need: permission, then location being
        // on, then a fix.
        myLocation.performClick();
        denyPermission(home);
        assertEquals("未授予定位权限", lastToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationOn(false);
        myLocation.performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        locationOn(true);
        CameraPosition before = aMap.getCameraPosition();
        myLocation.performClick(); // no fix yet
        // assertSame shows the camera position object is unchanged, so nothing moved.
        assertSame(before, aMap.getCameraPosition());

        tick(31.2, 121.5);
        myLocation.performClick();
        // With a fix available, the camera centres on it at zoom 14.
        assertCamera(aMap, 31.2, 121.5, 14);
    }

    @Test
    public void placeSearchFindsPlacesByPauseCityAndImeAndMovesTheMap() {
        HomeActivity home = start(HomeActivity.class);
        MapFragment map = openMap(home);
        assertTrue(map.viewBinding.layoutSearch.isShown());
        map.viewBinding.layoutSearch.performClick();
        Activity search = startNext(home);
        assertTrue(screenText(search).contains("地名搜索"));
        EditText box = search.findViewById(R.id.edt_search);

        // The search waits for a one-second pause in typing. At 999 ms no search has started and
        // the progress bar is gone; the 1000th ms starts it.
        box.setText("西湖");
        clock.advanceTimeBy(999, TimeUnit.MILLISECONDS);
        idle();
        assertEquals(View.GONE, search.findViewById(R.id.progress_bar).getVisibility());
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        waitUntil("the results", () -> screenText(search).contains("在福州市内搜索“西湖”"));
        // Both places whose names contain the query are listed with their address lines, in PLACES
        // order, followed by city entries.
        assertTrue(screenText(search).startsWith("地名搜索\n西湖\n西湖\n浙江省杭州市西湖区\n西湖公园\n福建省福州市鼓楼区\n杭州市\n"));

        // Choosing the city entry narrows the results to places in that city.
        clickText(search.getWindow().getDecorView(), "在福州市内搜索“西湖”");
        waitUntil("Fuzhou only", () -> !screenText(search).contains("浙江省杭州市西湖区"));
        assertTrue(screenText(search).endsWith("西湖公园\n福建省福州市鼓楼区\n"));

        box.setText("灵隐");
        // The IME search action searches at once, without waiting for the pause.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the IME search", () -> screenText(search).contains("灵隐寺"));
        clickText(search.getWindow().getDecorView(), "灵隐寺");
        assertTrue(search.isFinishing());
        // Picking a result finishes the search screen with it, and the map moves to that place at
        // zoom 15.
        returnResult(home, search);
        assertCamera(map.viewBinding.mapView.getMap(), 30.2420, 120.1010, 15);
    }

    @Test
    public void savedPlacesListSaveChooseAndDelete() {
        HomeActivity home = start(HomeActivity.class);
        MapFragment map = openMap(home);
        AMap aMap = map.viewBinding.mapView.getMap();
        // With nothing saved, the list shows its empty state.
        Activity none = openSavedPlaces(home, map);
        waitUntil("the none state", () -> none.findViewById(R.id.tv_none).isShown());
        assertTrue(screenText(none).contains("暂无收藏"));

        // The camera's target and zoom at the moment of saving are what choosing the saved place
        // restores later.
        pan(aMap, 30.25, 120.15, 16);
        assertTrue(map.viewBinding.imgCollectAction.isShown());
        map.viewBinding.imgCollectAction.performClick();
        dialogEditText().setText("湖边");
        clickText(dialogView(), "确定");
        waitUntil("the saved tip", () -> "success 收藏成功".equals(lastTip()));

        // Panning away makes the return to the saved spot observable.
        pan(aMap, 0, 0, 3);
        Activity list = openSavedPlaces(home, map);
        waitUntil("my saved place", () -> screenText(list).contains("湖边"));
        clickText(list.getWindow().getDecorView(), "湖边");
        returnResult(home, list);
        assertCamera(aMap, 30.25, 120.15, 16);

        Activity again = openSavedPlaces(home, map);
        waitUntil("my saved place", () -> screenText(again).contains("湖边"));
        // Deleting takes a long press and a confirm dialog that names the place.
        longClick(again.getWindow().getDecorView(), "湖边");
        assertTrue(dialogText().contains("确定要删除“湖边”吗？"));
        clickText(dialogView(), "删除");
        waitUntil("the emptied list", () -> again.findViewById(R.id.tv_none).isShown());
    }

    @Test
    public void fixesKeepTheLastGoodOneAndMyMarkerSkipsSmallMovesElevenTimesAtMost() {
        allowLocation();
        HomeActivity home = start(HomeActivity.class);
        AMap aMap = openMap(home).viewBinding.mapView.getMap();
        tick(30.0, 120.0);
        // Logged out, fixes still update the device location but add no family entry.
        assertTrue("logged out: no family entry", FamilyLocationProvider.getInst().getAll().isEmpty());
        locationOn(false);
        // With location off the fix counts as an error, so the stored device location keeps the
        // last good value, 30.0.
        tick(31.0, 121.0); // an error fix
        assertEquals(30.0, DeviceLocationProvider.getInst().get().lat, 1e-9);

        locationOn(true);
        logIn();
        tick(30.0, 120.0);
        Marker first = onlyMarker(aMap);
        // Eleven ticks alternate between 30.0001 and 30.0, each about 11 m from the marker, and
        // the marker is kept every time. The twelfth small move replaces it at its new position,
        // so small moves are skipped at most eleven times in a row.
        for (int i = 1; i <= 11; i++) {
            tick(30.0 + (i % 2) * 0.0001, 120.0);
            assertSame("small move " + i, first, onlyMarker(aMap));
        }
        tick(30.0001, 120.0);
        assertNotSame(first, onlyMarker(aMap));
        assertEquals(30.0001, onlyMarker(aMap).getPosition().latitude, 1e-9);
    }

    @Test
    public void searchWaitsForThePauseAndDropsAnswersToOldText() {
        HomeActivity home = start(HomeActivity.class);
        MapFragment map = openMap(home);
        map.viewBinding.layoutSearch.performClick();
        Activity search = startNext(home);
        EditText box = search.findViewById(R.id.edt_search);
        RecyclerView results = search.findViewById(R.id.search_result_recycler);

        // The second text arrives 500 ms after the first and restarts the pause, so only the
        // second text is searched, after its full second.
        box.setText("西");
        clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        box.setText("西湖");
        clock.advanceTimeBy(1000, TimeUnit.MILLISECONDS);
        // hold is set before idling, so the geocoder blocks inside the search until it is counted
        // down and the text can change while the answer is pending.
        PlacesGeocoder.hold = new CountDownLatch(1);
        idle(); // the search for 西湖 starts
        box.setText("灵隐"); // changed before the answer came
        PlacesGeocoder.hold.countDown();
        // Waits until the single query is recorded and no PoiSearch thread is alive, then idles so
        // the answer reaches the screen.
        waitUntil("the answer", () -> PlacesGeocoder.queries.size() == 1 && !searchRunning());
        idle();
        assertEquals(Collections.singletonList("西湖"), PlacesGeocoder.queries);
        // The answer for the old text is dropped and the list stays empty. The new text has not
        // been searched yet because no clock time has passed.
        assertEquals(0, results.getAdapter().getItemCount());

        // Empty text is never searched, neither by the IME action nor after a five-second pause,
        // and the progress bar stays hidden.
        box.setText("");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        idle();
        assertEquals(1, PlacesGeocoder.queries.size());
        assertEquals(View.GONE, search.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void savingNeedsANameAndAFailedDeleteShowsAFailure() {
        HomeActivity home = start(HomeActivity.class);
        MapFragment map = openMap(home);
        // Confirming with an empty name toasts and keeps the dialog open.
        map.viewBinding.imgCollectAction.performClick();
        clickText(dialogView(), "确定");
        assertEquals("请填写收藏名称", lastToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        dialogEditText().setText("公司");
        clickText(dialogView(), "确定");
        waitUntil("the saved tip", () -> "success 收藏成功".equals(lastTip()));

        // Both list screens load the same saved place. After the first screen deletes it, deleting
        // from the second makes the server refuse, and a fail tip is shown.
        Activity first = openSavedPlaces(home, map);
        Activity second = openSavedPlaces(home, map);
        waitUntil("both lists", () -> screenText(first).contains("公司") && screenText(second).contains("公司"));
        longClick(first.getWindow().getDecorView(), "公司");
        clickText(dialogView(), "删除");
        waitUntil("the first delete", () -> first.findViewById(R.id.tv_none).isShown());
        longClick(second.getWindow().getDecorView(), "公司");
        clickText(dialogView(), "删除");
        waitUntil("the failed delete", () -> lastTip().startsWith("fail "));
        assertTrue(lastTip(), lastTip().contains("收藏不存在"));
    }

    @Test
    public void logoutWhileMyAvatarLoadsLeavesNoMarker() throws Exception {
        allowLocation();
        HomeActivity home = start(HomeActivity.class);
        AMap aMap = openMap(home).viewBinding.mapView.getMap();
        logIn();
        // Errors RxJava cannot deliver go to this handler instead of ending the test process.
        List<Throwable> crashes = new ArrayList<>(); // what would end the app
        RxJavaPlugins.setErrorHandler(crashes::add);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8×8 PNG is stored on the server and made the user's avatar, so drawing the marker has
        // to fetch an image.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        ((LoginUserBean) UserProvider.getInst().get()).user.avatar =
                server.mediaUrl(server.putObject(png.toByteArray(), "image/png"));
        synchronized (server) { // the avatar waits on the server until the logout is done
            tick(30.0, 120.0);
            // The marker is drawn and logout completes while the avatar fetch is held, and the
            // marker must be gone at once.
            onlyMarker(aMap);
            ZWGlobal.logout();
            idle();
            assertTrue(aMap.getMapScreenMarkers().isEmpty());
        }
        // Three seconds of idling let the held fetch complete. It must raise no error and must not
        // bring the marker back.
        long end = System.currentTimeMillis() + 3000; // the avatar arrives
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
        assertTrue(aMap.getMapScreenMarkers().isEmpty());
    }

    // ------------------------------------------------------------------ helpers

    /** Answers Geocoder's name lookups (AMap place search's stand-in) from a few fixed places. */
    @Implements(Geocoder.class)
    public static class PlacesGeocoder {
        /**
         * Every name asked for, in order. The list is synchronized because searches run off the
         * main thread.
         */
        static final List<String> queries = Collections.synchronizedList(new ArrayList<>());
        /** When set, answers wait for it. */
        static volatile CountDownLatch hold;
        /**
         * Three places whose names overlap for the search tests; picking the third is where the
         * camera moves to at zoom 15.
         */
        private static final List<Address> PLACES = Arrays.asList(
                place("西湖", "浙江省杭州市西湖区", "杭州市", 30.2590, 120.1490),
                place("西湖公园", "福建省福州市鼓楼区", "福州市", 26.0920, 119.2930),
                place("灵隐寺", "浙江省杭州市西湖区灵隐路", "杭州市", 30.2420, 120.1010));

        private static Address place(String name, String line, String city, double lat, double lng) {
            Address address = new Address(Locale.CHINA);
            address.setFeatureName(name);
            address.setAddressLine(0, line);
            address.setLocality(city);
            address.setLatitude(lat);
            address.setLongitude(lng);
            return address;
        }

        @Implementation
        protected static boolean isPresent() {
            // Reporting the geocoder as present lets the app use it.
            return true;
        }

        /**
         * The listener form of the lookup. The answer is delivered on the calling thread, after
         * the optional wait.
         */
        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener)
                throws InterruptedException {
            queries.add(name);
            // The wait is capped at ten seconds, and the result of await is ignored, so an
            // unreleased hold delays the answer but cannot stop it.
            if (hold != null) hold.await(10, TimeUnit.SECONDS);
            List<Address> found = new ArrayList<>();
            for (Address address : PLACES) {
                // A substring match on the feature name, capped at max and kept in list order. A
                // name that matches nothing yields an empty list.
                if (address.getFeatureName().contains(name) && found.size() < max) found.add(address);
            }
            listener.onGeocode(found);
        }
    }

    private static MapFragment openMap(HomeActivity home) {
        home.findViewById(R.id.tab_2).performClick();
        idle();
        // The map fragment is found by its simple class name, used as its tag.
        return (MapFragment) home.getSupportFragmentManager().findFragmentByTag(MapFragment.class.getSimpleName());
    }

    private static Activity openSavedPlaces(HomeActivity home, MapFragment map) {
        // The collect-list entry must be showing before it is clicked.
        assertTrue(map.viewBinding.layoutCollectList.isShown());
        map.viewBinding.layoutCollectList.performClick();
        Activity list = startNext(home);
        assertTrue(screenText(list).contains("收藏列表"));
        return list;
    }

    /** Signs in by SMS code on the login screen. */
    private void logIn() {
        loginWithSms(start(LoginActivity.class), PHONE);
        // Waits on isLogin because the login answer arrives off the main thread.
        waitUntil("the login", () -> UserProvider.getInst().isLogin());
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private static void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationOn(true);
    }

    private static void locationOn(boolean on) {
        shadowOf(locationManager()).setLocationEnabled(on);
    }

    /** The device's newest GPS position. */
    private void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        // fixTime gives each fix a later time than the one before.
        location.setTime(fixTime++);
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Moves the device and lets the location client's 2 s interval pass. */
    private void tick(double lat, double lng) {
        fix(lat, lng);
        // Two seconds on the main looper let the location client's periodic read run once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** What a drag of the map would do. */
    private static void pan(AMap aMap, double lat, double lng, float zoom) {
        // Moves the map's camera, used to move away before checking that something moves it back.
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat, lng), zoom, 0, 0)));
    }

    private static void assertCamera(AMap aMap, double lat, double lng, float zoom) {
        CameraPosition camera = aMap.getCameraPosition();
        assertEquals(lat, camera.target.latitude, 1e-9);
        assertEquals(lng, camera.target.longitude, 1e-9);
        assertEquals(zoom, camera.zoom, 0);
    }

    private static Marker onlyMarker(AMap aMap) {
        // Fails unless exactly one marker is on the map, so a leftover or doubled marker is
        // caught.
        assertEquals(1, aMap.getMapScreenMarkers().size());
        return aMap.getMapScreenMarkers().get(0);
    }

    /** Denies the activity's pending permission request as the system dialog would. */
    private static void denyPermission(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // One DENIED result for each requested permission, sized to match the request as
        // onRequestPermissionsResult expects.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    /** Hands the finished activity's result back to the activity that started it. */
    private static void returnResult(Activity caller, Activity called) {
        assertTrue(called.isFinishing());
        // The called activity's own intent is passed as the original request, together with its
        // result code and result data.
        shadowOf(caller).receiveResult(called.getIntent(), shadowOf(called).getResultCode(),
                shadowOf(called).getResultIntent());
        idle();
    }

    private static EditText dialogEditText() {
        // The first visible EditText in the latest dialog.
        return find(dialogView(), EditText.class, null);
    }

    /** The last tip dialog as "success|fail|… text". */
    private static String lastTip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog holding QMUI's tip content view counts; for any other dialog an empty
        // string is returned.
        TextView word = dialog == null ? null : dialog.findViewById(com.qmuiteam.qmui.R.id.qmui_tip_content_id);
        ImageView icon = word == null ? null : find(dialog.getWindow().getDecorView(), ImageView.class, null);
        if (icon == null) return "";
        // The icon's skin-value tag holds the attribute it was styled with. Matching the success
        // or the error attribute's id gives the kind; otherwise the raw tag text is used.
        String src = String.valueOf(icon.getTag(com.qmuiteam.qmui.R.id.qmui_skin_value));
        String kind = src.contains(String.valueOf(com.qmuiteam.qmui.R.attr.qmui_skin_support_tip_dialog_icon_success_src))
                ? "success" : src.contains(String.valueOf(com.qmuiteam.qmui.R.attr.qmui_skin_support_tip_dialog_icon_error_src))
                ? "fail" : src;
        return kind + " " + word.getText();
    }

    private static void longClick(View root, String text) {
        View view = find(root, TextView.class, text);
        while (!view.isLongClickable()) view = (View) view.getParent();
        view.performLongClick();
        idle();
    }

    private static boolean searchRunning() {
        // Searches run on threads named PoiSearch, and any live one means an answer may still
        // arrive.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("PoiSearch".equals(thread.getName()) && thread.isAlive()) return true;
        }
        return false;
    }

    /** The first visible view of the type (with that text, if given). */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return null;
        // The search is depth-first and the first match wins. When text is given, the view must be
        // a TextView whose text equals it exactly.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
