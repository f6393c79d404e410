// Stand-in for AMap search's SuggestionCity: AMap's search SDK asks AMap's servers; the stand-in search
// (PoiSearch) suggests the cities of Android Geocoder results.
package com.amap.api.services.core;

/**
 * A city the keyword was found in; its code can be passed as a query's city to search there only.
 */
public class SuggestionCity {

    private final String cityName;
    private final String cityCode;

    public SuggestionCity(String cityName, String cityCode) {
        this.cityName = cityName;
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }
}
