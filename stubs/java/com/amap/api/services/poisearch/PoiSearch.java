// Stand-in for AMap search's PoiSearch: the real one asks AMap's servers. This one asks Android's own
// android.location.Geocoder (getFromLocationName) on a background thread and answers on the main
// thread; under Robolectric a test supplies the Geocoder's addresses.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Keyword place search. Results: code 1000 with a PoiResult, or an error code with a null result.
 */
public class PoiSearch {

    /** Result code of a successful search. */
    static final int CODE_SUCCESS = 1000;
    /** Result code when the geocoder is missing, fails or times out. */
    static final int CODE_FAILED = 1900;

    private static final long GEOCODE_TIMEOUT_SECONDS = 30;

    /**
     * What to search: keyword and city (empty means everywhere), one page of pageSize results.
     * The category is ignored: the geocoder has none.
     */
    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = Math.max(1, pageSize);
        }

        /**
         * Pages start at 1.
         */
        public void setPageNum(int pageNum) {
            this.pageNum = Math.max(1, pageNum);
        }
    }

    /**
     * Search callbacks, on the main thread. searchPOIAsyn answers through onPoiSearched only.
     */
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    private final Context context;
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Searches on a new thread and calls onPoiSearched on the main thread.
     */
    public void searchPOIAsyn() {
        final String keyword = query.keyword;
        final String city = query.city == null ? "" : query.city.trim();
        final int pageSize = query.pageSize;
        final int pageNum = query.pageNum;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                PoiResult result = null;
                int code;
                try {
                    // AMap's search asks its server for one page. The geocoder has no paging, so
                    // this asks for every address up to the end of the page (page 3 of 20 asks for
                    // 60), and toResult skips the earlier ones.
                    List<Address> addresses = geocode(keyword, pageSize * pageNum);
                    result = toResult(addresses, city, pageSize, pageNum);
                    code = CODE_SUCCESS;
                } catch (Exception e) {
                    code = CODE_FAILED;
                }
                final PoiResult answer = result;
                final int rCode = code;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onPoiSearched(answer, rCode);
                    }
                });
            }
        }, "PoiSearch").start();
    }

    /**
     * Blocking geocoder lookup; throws when the geocoder is absent, fails or gives no answer.
     */
    private List<Address> geocode(String keyword, int max) throws Exception {
        if (!Geocoder.isPresent()) throw new IllegalStateException("no geocoder");
        Geocoder geocoder = new Geocoder(context);
        if (Build.VERSION.SDK_INT < 33) {
            List<Address> found = geocoder.getFromLocationName(keyword, max);
            return found == null ? Collections.<Address>emptyList() : found;
        }
        final List<Address> found = new ArrayList<>();
        final String[] error = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        geocoder.getFromLocationName(keyword, max, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                found.addAll(addresses);
                done.countDown();
            }

            @Override
            public void onError(String errorMessage) {
                error[0] = errorMessage == null ? "geocoder error" : errorMessage;
                done.countDown();
            }
        });
        if (!done.await(GEOCODE_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
            throw new IllegalStateException("geocoder timed out");
        }
        if (error[0] != null) throw new IllegalStateException(error[0]);
        return found;
    }

    /**
     * Keeps addresses with a position (and in the city, when one is given), cuts out the page and,
     * with no city, lists the results' cities when there is more than one.
     */
    private static PoiResult toResult(List<Address> addresses, String city, int pageSize, int pageNum) {
        ArrayList<PoiItem> pois = new ArrayList<>();
        Map<String, SuggestionCity> cities = new LinkedHashMap<>();
        int skip = (pageNum - 1) * pageSize;
        for (Address address : addresses) {
            if (!address.hasLatitude() || !address.hasLongitude()) continue;
            if (!city.isEmpty() && !inCity(address, city)) continue;
            String cityName = cityOf(address);
            if (cityName != null && !cities.containsKey(cityName)) {
                cities.put(cityName, new SuggestionCity(cityName, cityName));
            }
            if (skip > 0) {
                skip--;
                continue;
            }
            if (pois.size() >= pageSize) continue;
            String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
            String title = address.getFeatureName() != null ? address.getFeatureName() : line;
            pois.add(new PoiItem(new LatLonPoint(address.getLatitude(), address.getLongitude()),
                    title, line));
        }
        List<SuggestionCity> suggestions = new ArrayList<>();
        if (city.isEmpty() && cities.size() > 1) suggestions.addAll(cities.values());
        return new PoiResult(pois, suggestions);
    }

    /**
     * The address's city: locality, else sub-admin area, else admin area.
     */
    private static String cityOf(Address address) {
        if (notEmpty(address.getLocality())) return address.getLocality();
        if (notEmpty(address.getSubAdminArea())) return address.getSubAdminArea();
        if (notEmpty(address.getAdminArea())) return address.getAdminArea();
        return null;
    }

    /**
     * city may be a city or province name, or a postal code.
     */
    private static boolean inCity(Address address, String city) {
        return city.equalsIgnoreCase(address.getLocality())
                || city.equalsIgnoreCase(address.getSubAdminArea())
                || city.equalsIgnoreCase(address.getAdminArea())
                || city.equalsIgnoreCase(address.getPostalCode());
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }
}
