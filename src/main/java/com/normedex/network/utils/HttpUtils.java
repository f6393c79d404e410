/*
 * Holds two static request-parameter helpers; as written, neither reads the request: getUrlParams
 * returns null and getAllParams returns a new empty TreeMap.
 */
package com.normedex.network.utils;

import java.io.IOException;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.Request;

public class HttpUtils {

    public static Map<String, String> getUrlParams(Request request) {
        return null;
    }

    public static SortedMap<String, String> getAllParams(Request request) throws IOException {
        return new TreeMap<>();
    }

}
